/*
 * Builds a staff member's radiation-work certificate as a PDF, stores the file and records its
 * code and URL on the certificate row. The entry point genCert(Long) returns early when a URL
 * already exists. Otherwise it checks that the staff data is complete and fills the certificate
 * base row. It then takes a Redisson lock for the row's city, area and serial year, so serial
 * numbers in one group are assigned one request at a time. Under the lock it assembles a
 * CertGenVo, renders a FreeMarker HTML template into an A4 PDF with iText, uploads the file and
 * writes the results back.
 */
package cn.belrilia.rho.modules.supervise.service.cert;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.uploader.FileResourceEnum;
import cn.belrilia.core.framework.uploader.FileUploadSimple;
import cn.belrilia.core.framework.uploader.UploadFileParameter;
import cn.belrilia.core.framework.uploader.UploadFilePathEnum;
import cn.belrilia.core.framework.utils.FreemarkUtil;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.converter.CCertConverter;
import cn.belrilia.rho.modules.supervise.model.c.vo.CertGenVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.service.c.ICCertService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.enums.staff.RayCodeEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.CCertVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.commons.io.FilenameUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CertService {

    private static final Logger log = LoggerFactory.getLogger(CertService.class);

    private final OssClientBean ossClientBean;

    private final ICCertService cCertService;

    private final CCertConverter converter;

    private final RedissonClient redissonClient;

    /**
     * Classpath location of the template font; genCertFile resolves it to a filesystem path and
     * hands it to the template as certFont.
     */
    public static final String certFont = "templates/font/ali/AlibabaPuHuiTi-3-55-Regular.ttf";

    /**
     * Filled by Dubbo field injection, so it is the one dependency the constructor below does not
     * set.
     */
    @DubboReference
    private ISysFileProvider sysFileProvider;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final SysProperties sysProperties;


    public CCertVo genCert(Long baseInfoId) {
        // 如果已经生成，直接返回
        CCert certInfo = cCertService.getCertInfo(baseInfoId);
        // A row with a non-empty URL counts as finished, so repeated calls return it without
        // locking or rendering.
        if (certInfo != null && StrUtil.isNotEmpty(certInfo.getRaCertUrl())) {
            return converter.entity2Vo(certInfo);
        }

        CertConditionVo oneCertCondition = staffBaseInfoService.getOneCertCondition(new CertConditionParam().setStaffBaseInfoId(baseInfoId));

        // Incomplete staff data is rejected before any certificate row is created or changed.
        if (oneCertCondition == null || oneCertCondition.getIsComplete() == 0) {
            throw new ServiceException("资料不完整，无法生成证书");
        }

        // Makes sure the certificate row exists with its base data, then reads it back for the
        // city, area and year that form the lock key.
        Long certId = cCertService.completionCertBaseInfo(baseInfoId);
        CCert entityDB = cCertService.getById(certId);

        // 锁
        String lock_key = String.format("genCertFileLock:%s:%s:%s", entityDB.getCityShortNamePy(), entityDB.getAreaShortNamePy(), entityDB.getSerialYear());
        // All certificates sharing city, area and serial year share this lock, which is the same
        // grouping genSerialNO uses to find the current maximum, so two requests cannot read the
        // same maximum and pick the same number.
        RLock lock = redissonClient.getLock(lock_key);
        boolean resLock = false;
        try {
            // Waits at most 15 s to acquire. The lease is kept alive while held and released in
            // finally.
            resLock = lock.tryLock(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting aborts the whole call with an unchecked exception.
            throw new RuntimeException(e);
        }

        Boolean genFlag = false;
        if (resLock) {
            try {
                log.debug("生成证书-获取锁：key:“{}“-id:{}-uname：{}",lock_key, entityDB.getId(), entityDB.getName());
                // Read again after acquiring, because another holder may have finished this
                // certificate while this request waited; in that case rendering is skipped.
                CCert current = cCertService.getById(certId);
                if (StrUtil.isEmpty(current.getRaCertUrl())) {
                    CertGenVo genInfo = this.getGenInfo(current);
                    this.genCert(genInfo);
                }
                // Set whether or not this request did the rendering, since either way the row now
                // holds a certificate.
                genFlag = true;
            } finally {
                lock.unlock();
                log.debug("生成证书-释放锁：key:“{}“-id:{}-uname：{}",lock_key,entityDB.getId(), entityDB.getName());
            }
        } else {
            genFlag = false;
            // A timeout leaves genFlag false, which ends in the ServiceException below.
            log.debug("{}：Pending lock timeout，method:genCert()" , lock_key);
        }
        if (genFlag) {
            // Fresh read so the returned value carries the URL written by genCert(CertGenVo).
            return converter.entity2Vo(cCertService.getById(certId));
        } else {
            throw new ServiceException("证书生成失败");
        }
    }

    /**
     * If rendering fails, genCertFile returns null and uploadCertFile throws, so the row is
     * updated only after a successful upload. The update entity sets just the id, serial number,
     * certificate code, file id and URL.
     */
    public void genCert(CertGenVo genInfo) {
        // 生成证书pdf文件
        File file = this.genCertFile(genInfo);
        // 上传证书
        SysFileVo sysFileVo = this.uploadCertFile(file, FileUploadSimple.getNumberName("pdf"));
        // 更新证书
        CCert entity = new CCert();
        entity.setId(genInfo.getId());
        entity.setSerialNo(genInfo.getSerialNo());
        entity.setRaCert(genInfo.getRaCert());
        entity.setRaCertFileId(sysFileVo.getId());
        entity.setRaCertUrl(sysFileVo.getFullOssUrl());
        cCertService.updateById(entity);
    }

    /**
     * Public and callable with any CertGenVo, so it runs its own validation even though getGenInfo
     * already did. Returns null on any rendering failure instead of throwing.
     */
    public File genCertFile(CertGenVo genVo) {
        // 检查信息
        this.checkGenInfo(genVo);

        HashMap<Object, Object> dataMap = new HashMap<>(5);
        dataMap.put("cert", genVo);

        // 阿里巴巴普惠体字体
        dataMap.put("certFont", ResourceUtil.getResource(certFont).getPath());

        // The trailing millisecond timestamp gives every render its own directory, so regenerating
        // a certificate for the same person does not write over an earlier file.
        String uploadDir = UploadFileParameter.FILE_PATH +
                FileResourceEnum.rho_supervise.getCode() + UploadFileParameter.FILE_PATH_SEP +
                UploadFilePathEnum.CERT.getPath() + UploadFileParameter.FILE_PATH_SEP +
                FileUploadSimple.getDataPath() + UploadFileParameter.FILE_PATH_SEP +
                System.currentTimeMillis();

        // 生成本地路径
        String realPath = ossClientBean.getLocal() + uploadDir;
        // The file name joins id, name and certificate code with hyphens; for example, id 42, name
        // Wang and code abcd7 give 42-Wang-abcd7.pdf.
        String filePath = realPath + UploadFileParameter.FILE_PATH_SEP +
                genVo.getId() + "-" + genVo.getName() + "-" +
                genVo.getRaCert() + ".pdf";
        FileOutputStream os = null;
        try {
            Files.createDirectories(Paths.get(realPath));
            ConverterProperties properties = new ConverterProperties();
            File file = new File(filePath);
            os = new FileOutputStream(file);
            PdfWriter pdfWriter = new PdfWriter(os);
            PdfDocument pdfDocument = new PdfDocument(pdfWriter);
            PageSize pageSize = PageSize.A4;
            // Zero margins keep the page at full A4, so the template's background image can cover
            // the whole sheet.
            pageSize.applyMargins(0, 0, 0, 0, true);
            pdfDocument.setDefaultPageSize(pageSize);
            // PDF metadata; title and subject both carry the staff member's name.
            pdfDocument.getDocumentInfo().setAuthor("示例软件公司")
                    .setCreator("放射卫生在线系统系统")
                    .setKeywords("放射工作人员证")
                    .setTitle(String.format("%s的证书", genVo.getName()))
                    .setSubject(String.format("%s的证书", genVo.getName()));

            URL resource = ResourceUtil.getResource("templates/images/cert2.png");
            dataMap.put("backImageUrl", resource.getPath());

            // iText's convertToPdf closes the PdfDocument when it finishes, which also closes the
            // writer and the output stream, so the file is complete when it is returned.
            HtmlConverter.convertToPdf(FreemarkUtil.loadFreemarkFile(dataMap, "cert2.html"), pdfDocument, properties);
            return file;
        } catch (Exception e) {
            log.error("Exception：", e);
            // On failure the stream is closed here, because the converter may not have closed it.
            IoUtil.close(os);
            return null;
        }
    }

    /**
     * Merges the certificate row, the staff record, the photo, a serial number and a QR code into
     * one CertGenVo, then validates the result.
     */
    private CertGenVo getGenInfo(CCert entity) {
        if (entity == null) {
            throw new ServiceException("证书相关数据还未生成，证书生成失败");
        }
        // 基础照射人员信息
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(entity.getBaseId());
        if (staffBaseInfo == null) {
            throw new ServiceException("人员信息缺失");
        }

        String idCard = staffBaseInfo.getIdcard();
        // A valid ID number of at least 15 characters is the source for sex and birthday;
        // otherwise the values stored on the certificate row are used. Hutool reports gender as 1
        // or 0, the only two values checkGenInfo accepts.
        boolean isIdCard = IdcardUtil.isValidCard(idCard) && idCard.length() >= 15;
        Integer sex = isIdCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idCard)) : entity.getSex();

        // Hutool returns the birth date as a Date-based value, which is narrowed to a LocalDate
        // through LocalDateTime.
        LocalDate birthday = isIdCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idCard))) : entity.getBirthday();

        CertGenVo genVo = new CertGenVo();
        genVo.setId(entity.getId())
                .setName(staffBaseInfo.getName())
                .setSex(sex)
                .setBirthday(birthday)
                .setRaType(entity.getRaType())
                .setRaCert(entity.getRaCert())
                .setHealthCheckTime(entity.getHealthCheckTime())
                .setDoseCheckTime(entity.getDoseCheckTime())
                .setTrainingTime(entity.getTrainingTime())
                .setCname(entity.getCname())
                .setIssueUnitName(entity.getIssueUnitName())
                .setIssueTime(entity.getIssueTime());

        // 处理人员头像
        SysFileVo sysFileVo = sysFileProvider.getFileById(entity.getHeadId());
        // The photo is downloaded and embedded as Base64 text in headUrl. With no file or an empty
        // URL, headUrl stays empty and checkGenInfo rejects the certificate; a download error is
        // rethrown unchecked.
        if (sysFileVo != null && StrUtil.isNotEmpty(sysFileVo.getFullOssUrl())) {
            String fullOssUrl = sysFileVo.getFullOssUrl();
            try {
                String base64 = Base64.encode(IoUtil.readBytes(ossClientBean.getInputStreamByUrl(fullOssUrl)));
                genVo.setHeadUrl(base64);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // 处理流水号
        Integer serialNo = this.genSerialNO(entity);

        // The code is a plain concatenation with no padding; city ab, area cd, year Y and serial 7
        // give abcd followed by Y and 7.
        String reCert = entity.getCityShortNamePy() + entity.getAreaShortNamePy() + entity.getSerialYear() + serialNo;

        // This setRaCert replaces the code copied from the row above with the one just built.
        genVo.setCityShortNamePy(entity.getCityShortNamePy())
                .setAreaShortNamePy(entity.getAreaShortNamePy())
                .setSerialYear(entity.getSerialYear())
                .setSerialNo(serialNo)
                .setRaCert(reCert)

                .setRaTypeName(RayCodeEnum.getName(entity.getRaType()));

        // The QR code encodes the configured base URL with the certificate id appended and is
        // returned as a 150×150 JPG in Base64.
        String qrUrl = sysProperties.getCertQrUrl() + entity.getId();
        genVo.setQrBase64(QrCodeUtil.generateAsBase64(qrUrl, new QrConfig(150, 150), "jpg"));

        this.checkGenInfo(genVo);

        return genVo;
    }

    /**
     * Reuses an existing serial number, so regenerating a certificate keeps its number. Otherwise
     * it takes the group's maximum plus one; for example, a maximum of 6 gives 7 and a group with
     * no certificates starts at 1. It depends on the caller holding the group lock.
     */
    private Integer genSerialNO(CCert entity) {
        Integer serialNo = null;

        if (entity.getSerialNo() == null) {
            Integer maxSerialNo = cCertService.getMaxSerialNo(entity.getCityShortNamePy(), entity.getAreaShortNamePy(), entity.getSerialYear());
            serialNo = maxSerialNo == null ? 1 : maxSerialNo + 1;

        } else {
            serialNo = entity.getSerialNo();
        }
        return serialNo;
    }


    /**
     * Turns a null file, which is genCertFile's failure result, into a user-facing error.
     */
    public SysFileVo uploadCertFile(File file, String ossFileName) {
        if (file == null) {
            throw new ServiceException("生成证书失败，您可尝试稍后再次操作！");
        }

        // Removes the local storage root from the parent path and converts backslashes to slashes,
        // so the object key mirrors the local relative directory; for example, root /data and
        // parent /data/a/b give /a/b.
        String uploadDir = file.getParent().replace(ossClientBean.getLocal(), "").replace("\\", "/");

        int fileResource = FileResourceEnum.radiation_training.getValue();
        String originalFilename = file.getName();
        String fileExt = FilenameUtils.getExtension(file.getName());

        // 得到最终的路径
        String ossUrl = null;
        // The file is pushed to object storage only in this mode; otherwise ossUrl stays null in
        // the saved record.
        if (ossClientBean.isAsynch()) {
            // 存放的真实文件名
            String fullname = StrUtil.isEmpty(FilenameUtils.getExtension(originalFilename)) ? originalFilename + "." +fileExt : originalFilename;

            String uploadFile = uploadDir + UploadFileParameter.FILE_PATH_SEP + fullname;
            ossUrl = ossClientBean.OSSPutObject(file, uploadFile, fullname);
            log.debug("上传后的文件路径为：{}", ossUrl);
        }

        // 文件存入数据库
        SysFile sysFile = new SysFile();
        // The recorded hash is the hex MD5 of the file's contents.
        sysFile.setResource(fileResource)
                .setFileName(originalFilename)
                .setFileSize(file.length())
                .setFileExt(fileExt)
                .setFileHash(MD5.create().digestHex(file))
                .setOssUrl(ossUrl);

        // Size and MD5 are read above, so the delete must stay after them. In local mode (no OSS endpoint) the
        // file, written under the local store, is the stored object itself, so it stays.
        if (StrUtil.isNotBlank(ossClientBean.getEndpoint())) {
            file.delete();
        }
        // 返回文件信息
        return sysFileProvider.addSysFile(sysFile, ShiroUtil.getLoginUserId());
    }

    /**
     * Checks every field and gathers all the problems into one message before throwing, so the
     * caller sees every missing item at once rather than only the first.
     */
    public void checkGenInfo(CertGenVo vo) {
        StringBuilder sb = new StringBuilder();
        if (StrUtil.isEmpty(vo.getCityShortNamePy())) {
            sb.append("缺少地市简称信息。");
        }

        if (StrUtil.isEmpty(vo.getAreaShortNamePy())) {
            sb.append("缺少县区简称信息。");
        }

        if (vo.getSerialYear() == null ) {
            sb.append("缺少年份信息。");
        }

        if (vo.getSerialNo() == null) {
            sb.append("缺少流水号。");
        }

        if (StrUtil.isEmpty(vo.getRaCert())) {
            sb.append("缺少放射人员工作证编码。");
        }

        if (StrUtil.isEmpty(vo.getRaType())) {
            sb.append("缺少职业照射种类及代码。");
        }

        if (StrUtil.isEmpty(vo.getName())) {
            sb.append("缺少名称。");
        }

        if (vo.getSex() == null ) {
            sb.append("缺少性别信息。");
        } else if (vo.getSex() != 0 && vo.getSex() != 1) {
            sb.append("性别信息无法识别。");
        }

        if (vo.getBirthday() == null) {
            sb.append("缺少出生日期。");
        }

        if (StrUtil.isEmpty(vo.getHeadUrl())) {
            sb.append("缺少头像。");
        }

        if (vo.getHealthCheckTime() == null) {
            sb.append("缺少体检时间。");
        }

        if (vo.getDoseCheckTime() == null) {
            sb.append("缺少个人剂量监测时间。");
        }

        if (vo.getTrainingTime() == null) {
            sb.append("缺少培训时间。");
        }

        if (StrUtil.isEmpty(vo.getCname())) {
            sb.append("缺少公司名称。");
        }

        if (StrUtil.isEmpty(vo.getIssueUnitName())) {
            sb.append("缺少发证单位名称。");
        }

        if (vo.getIssueTime() == null) {
            sb.append("缺少发证时间。");
        }

        if (sb.length() > 0) {
            throw new ServiceException(sb.toString());
        }
    }


    /**
     * Spring constructor injection for the final fields; sysFileProvider is set separately by
     * Dubbo.
     */
    public CertService(OssClientBean ossClientBean, ICCertService cCertService, CCertConverter converter, RedissonClient redissonClient, ICStaffBaseInfoService staffBaseInfoService, SysProperties sysProperties) {
        this.ossClientBean = ossClientBean;
        this.cCertService = cCertService;
        this.converter = converter;
        this.redissonClient = redissonClient;
        this.staffBaseInfoService = staffBaseInfoService;
        this.sysProperties = sysProperties;
    }
}
