/*
 * Takes training-certificate data from the hse-train system and stores it, adding the staff record
 * first when needed. addOrUpdateForSync validates the input and calls addStaffInfoForSyncHSETrain2
 * through the self proxy, so that method's @Transactional setting applies. It then finds the staff
 * base info by ID card, reuses or creates the file record by source file id, and inserts or
 * updates the certificate by source certificate id. It returns a message for invalid input and
 * null on success. A blank ID card throws instead.
 */
package cn.belrilia.rho.modules.sys.manger.staff;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.core.framework.uploader.FileResourceEnum;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertSourceEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffFullInfoVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import java.time.LocalDate;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>describe:hse-train 同步 staff和证书信息的确认是否有效</p >
 */
@Component
@RequiredArgsConstructor
@Slf4j
public class HSETrainingStaffInfoSyncManager {
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private StaffEditManager staffEditManager;
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    private ICTrainingCertService certService;
    @Autowired
    private ICStaffService staffService;
    @Autowired
    private ISysFileService fileService;
    /**
     * A lazily injected proxy of this same bean; the lazy injection lets the bean refer to itself
     * at construction.
     */
    @Lazy
    @Autowired
    private HSETrainingStaffInfoSyncManager self;

    /**
     * 数据同步保存，如果id存在就为修改，不存在就为新增
     *
     * @param param
     * @return
     */
    @Transactional
    public String addOrUpdateForSync(TrainingCertSyncParam param) {
        //基础校验
        String checkResult = checkSynParam(param);
        // Validation problems are returned as a message and not thrown, and nothing has been
        // written at that point.
        if (checkResult != null) {
            return checkResult;
        }

        // 保存从业信息 如果已经存在不会进行编辑
        self.addStaffInfoForSyncHSETrain2(param);
        // 通过身份证获取人员
        CStaffBaseInfo staffBaseInfo = StrUtil.isBlank(param.getIdCard()) ? null : staffBaseInfoService.getOneByIdCard(param.getIdCard());

        // The base info can be missing when the ID card is blank or no match is found.
        boolean sbNullFlag = staffBaseInfo == null;
        // A blank placeholder makes getId() below give null rather than throw.
        staffBaseInfo = sbNullFlag ? new CStaffBaseInfo() : staffBaseInfo;

        // 通过源文件id获取文件信息
        SysFile file = fileService.getTrainingFileBySourceId(param.getSourceFileId());
        // A file already synced under this source file id is reused, so repeated syncs don't
        // duplicate it.
        if (file == null) {
            file = new SysFile();
            file.setOssUrl(param.getOssUrl())
                    .setSourceId(param.getSourceFileId())
                    .setFileName(param.getFileName())
                    .setFileSize(param.getFileSize())
                    .setFileExt(param.getFileExt())
                    .setFileHash(param.getFileHash())
                    .setResource(FileResourceEnum.rho_supervise.getValue())
                    .setCreatorIp(param.getCreatorIp());
            // Saved first so the certificate below can take the new file id.
            fileService.save(file);
        }

        // 通过训练源证书id 获得证书
        CTrainingCert entityDB = certService.getInfoBySourceCertIdForSync(param.getSourceCertId());

        // 获取机构信息
        BCompany company = companyService.getById(param.getCid());
        // 封装实体
        CTrainingCert entity = new CTrainingCert();
        // A certificate already synced under this source id is overwritten; a null id makes this a
        // new certificate.
        entity.setId(entityDB == null ? null : entityDB.getId());
        entity.setCid(param.getCid());
        entity.setIdcard(param.getIdCard());
        entity.setSourceTrainingId(param.getSourceTrainingId());
        entity.setSourceEnrollId(param.getSourceEnrollId());
        entity.setSourceCertId(param.getSourceCertId());
        entity.setSourceStaffId(param.getSourceStaffId());
        // The company is not null, because checkSynParam already returned a message for a missing
        // company.
        entity.setCompName(company.getName());
        entity.setStaffBaseInfoId(staffBaseInfo.getId());
        entity.setStaffName(param.getName());
        entity.setTechId(param.getTechId());
        entity.setTechName(param.getTechName());
        entity.setCertType(param.getCertType());
        entity.setCertNo(param.getCertNo());
        entity.setIssuanceDate(param.getIssuanceDate());
        // Keeps only the date part of the validity value.
        entity.setCertValidDate(param.getCertValidDate()==null?null: LocalDate.from(param.getCertValidDate()));
        entity.setTrainingName(param.getTrainingName());
        entity.setTrainingBeginDate(param.getTrainingBeginDate());
        entity.setTrainingEndDate(param.getTrainingEndDate());
        entity.setTrainingType(param.getTrainingType());
        entity.setResult(param.getResult());
        // Every sync, including an update, resets the certificate to not audited.
        entity.setAuditStatus(TrainingCertAuditStatusEnum.NO_AUDIT.getValue());
        entity.setTrainingContent(param.getTrainingContent());
        entity.setTrainingHours(param.getTrainingHours());
        entity.setCertFileId(file.getId());
        entity.setCertFileName(file.getFileName());
        entity.setCertFileUrl(file.getOssUrl());
        //设置 hse-train来源
        entity.setSource(TrainingCertSourceEnum.TRAINING.getValue());
        certService.saveOrUpdate(entity);
        // A null result tells the caller the sync succeeded.
        return null;
    }

    /**
     * 新增 staff数据，当前医院已存在从业则不处理
     *
     * @param param
     * @return
     */
    @Transactional
    public StaffFullInfoVo addStaffInfoForSyncHSETrain2(TrainingCertSyncParam param) {
        //如果身份证号码为空，则抛出异常
        if (StrUtil.isNotBlank(param.getIdCard())) {
            // An existing base info record is needed before the per-hospital staff check can run.
            CStaffBaseInfo oneByIdCard = staffBaseInfoService.getOneByIdCard(param.getIdCard());
            if (oneByIdCard != null) {
                // 判断当前医院的从业是否存在 如果存在则不做任何操作
                CStaff staff = staffService.getByBaseIdAndCid(oneByIdCard.getId(), param.getCid());
                if (staff != null) {
                    // Staff already on record at this hospital are left unchanged, so their
                    // details are not overwritten.
                    return null;
                }
            }

            //add编辑参数
            CStaffBaseInfoEditParam sbParam = new CStaffBaseInfoEditParam();
            // Reached when no base info exists or when the person has no staff record at this
            // hospital; both parameter sets go to staffEditManager.add together.
            sbParam.setName(param.getName());
            sbParam.setIdcard(param.getIdCard());
            sbParam.setSource(StaffSourceEnum.HSE_TRAIN.getValue());

            //从业编辑参数
            CStaffEditParam sbSubParam = new CStaffEditParam();
            sbSubParam.setCid(param.getCid());
            // New staff records from this sync start in the on-post status.
            sbSubParam.setPostStatus(PostStatusEnum.ON_POST.getValue());
            sbSubParam.setStaffType(1);
            sbSubParam.setSource(StaffSourceEnum.HSE_TRAIN.getValue());

            sbParam.setStaffEditParam(sbSubParam);

            staffEditManager.add(sbParam);
            return null;
        }else {
            // At this point addOrUpdateForSync has not saved any file or certificate, and the
            // exception propagates out of it.
            throw new ServiceException("身份证不能为空，同步失败");
        }
    }

    /**
     * 对信息基础校验
     */
    private String checkSynParam(TrainingCertSyncParam param) {

        /******************** 1、必填 非空**********/
        if (param.getSourceTrainingId() == null) {
            // Checks run in a fixed order, and only the first missing field is reported.
            return "缺少培训id";
        }
        if (param.getSourceEnrollId() == null) {
            return "缺少培训报名id";
        }
        if (param.getCid() == null) {
            return "缺少院区id";
        }
        if (StrUtil.isBlank(param.getTechName())) {
            return "缺少发证机构名称";
        }
        if (param.getCertType() == null) {
            return "缺少证书类型";
        }
        if (StrUtil.isBlank(param.getCertNo())) {
            return "缺少证书编号";
        }
        if (param.getIssuanceDate() == null) {
            return "缺少发证日期";
        }
        if (param.getCertValidDate() == null) {
            return "缺少证书有效期";
        }
        if (StrUtil.isBlank(param.getTrainingName())) {
            return "缺少培训名称";
        }
        if (param.getTrainingBeginDate() == null) {
            return "缺少培训开始时间";
        }
        if (param.getTrainingEndDate() == null) {
            return "缺少培训结束时间";
        }
        if (param.getTrainingType() == null) {
            return "缺少培训类型";
        }
        if (param.getResult() == null) {
            return "缺少培训结果";
        }

        if (param.getTrainingHours() == null) {
            return "缺少培训学时";
        }
        // 院区是否为空
        if(param.getCid() == null){
            return "缺少医院id";
        }
        // Confirms the company exists, which addOrUpdateForSync relies on when it reads the
        // company name.
        BCompany company = companyService.getById(param.getCid());
        if(company == null){
            return "医院不存在";
        }

        /******************** 2、文件相关验证******************/
        if(StrUtil.isBlank(param.getOssUrl())){
            // A certificate must arrive with its file URL, source file id and hash, so a new file
            // record always has these set.
            return "缺失证书文件";
        }
        if(param.getSourceFileId() == null){
            return "缺失证书文件id";
        }
        if(StrUtil.isBlank(param.getFileHash())){
            return "缺失证书hash";
        }
        // Null means every check passed.
        return null;
    }
}
