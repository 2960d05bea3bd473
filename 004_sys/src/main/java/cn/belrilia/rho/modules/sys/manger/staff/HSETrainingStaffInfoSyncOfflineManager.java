/*
 * Records one training certificate pushed from an offline training source.
 * addOrUpdateForSyncOffline first validates the request with checkSynParam and returns the first
 * problem as a message. If validation passes, it makes sure the person is a staff member of the
 * given company through addStaffInfoForSyncHSETrain2, called on the proxied self. It then finds or
 * creates the certificate file record by its source file id. Finally it inserts or updates the
 * certificate, matched by its source certificate id, so that repeated syncs of the same
 * certificate overwrite one row.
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
import cn.belrilia.rho.modules.sys.model.c.param.TrainingOfflineCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffFullInfoVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import java.time.LocalDate;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
public class HSETrainingStaffInfoSyncOfflineManager {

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

    @Lazy
    @Autowired
    private HSETrainingStaffInfoSyncOfflineManager self;

    /**
     * Returns a validation message when the request is rejected, or null once the certificate has
     * been saved.
     */
    @Transactional
    public String addOrUpdateForSyncOffline(TrainingOfflineCertSyncParam param) {
        // A failed check returns before anything is written.
        String s = checkSynParam(param);
        if (s != null) {
            return s;
        }
        // Runs before the base-info lookup below, so a base-info record created here can be found
        // by id card. A blank id card makes this call throw a ServiceException, which aborts the
        // whole sync.
        self.addStaffInfoForSyncHSETrain2(param);
        CStaffBaseInfo staffBaseInfo = StrUtil.isBlank(param.getIdCard()) ? null : staffBaseInfoService.getOneByIdCard(param.getIdCard());
        boolean sbNullFlag = staffBaseInfo == null;
        // When no base-info record exists, an empty entity stands in so that staffBaseInfo.getId()
        // below does not throw.
        staffBaseInfo = sbNullFlag ? new CStaffBaseInfo() : staffBaseInfo;

        // The file is reused by source file id, so syncing the same certificate twice does not add
        // a second file row. The new entity's getId() is read later, after save.
        SysFile file = fileService.getTrainingFileBySourceId(param.getSourceFileId());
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
            fileService.save(file);
        }
        // 查询证书信息
        CTrainingCert entityDB = certService.getInfoBySourceCertIdForSync(param.getSourceCertId());
        // The company is known to exist because checkSynParam already looked it up and rejected a
        // missing one.
        BCompany company = companyService.getById(param.getCid());

        CTrainingCert entity = new CTrainingCert();
        // A null id makes saveOrUpdate insert; the stored id makes it overwrite the earlier sync
        // of this certificate.
        entity.setId(entityDB == null ? null : entityDB.getId());
        entity.setCid(param.getCid());
        entity.setIdcard(param.getIdCard());
        entity.setSourceTrainingId(param.getSourceTrainingId());
        entity.setSourceEnrollId(param.getSourceEnrollId());
        entity.setSourceCertId(param.getSourceCertId());
        entity.setSourceStaffId(param.getSourceStaffId());
        entity.setCompName(company.getName());
        entity.setStaffBaseInfoId(staffBaseInfo.getId());
        entity.setStaffName(param.getName());
        entity.setTechId(param.getTechId());
        entity.setTechName(param.getTechName());
        entity.setCertType(param.getCertType());
        entity.setTrainingWay(1);
        entity.setCertNo(param.getCertNo());
        entity.setIssuanceDate(param.getIssuanceDate());
        // Keeps only the date part of the incoming valid-until value. The null branch is not
        // reached after validation.
        entity.setCertValidDate(param.getCertValidDate() == null ? null : LocalDate.from(param.getCertValidDate()));
        entity.setTrainingName(param.getTrainingName());
        entity.setTrainingBeginDate(param.getTrainingBeginDate());
        entity.setTrainingEndDate(param.getTrainingEndDate());
        entity.setTrainingType(param.getTrainingType());
        entity.setResult(param.getResult());
        // Every sync, including an update, puts the certificate back to the not-yet-audited state.
        entity.setAuditStatus(TrainingCertAuditStatusEnum.NO_AUDIT.getValue());
        entity.setTrainingContent(param.getTrainingContent());
        entity.setTrainingHours(param.getTrainingHours());
        entity.setCertFileId(file.getId());
        entity.setCertFileName(file.getFileName());
        entity.setCertFileUrl(file.getOssUrl());
        entity.setSource(TrainingCertSourceEnum.TRAINING.getValue());
        certService.saveOrUpdate(entity);
        return null;
    }


    /**
     * Always returns null. It either does nothing because the staff member already exists for this
     * company, or it registers them through staffEditManager.add.
     */
    @Transactional
    public StaffFullInfoVo addStaffInfoForSyncHSETrain2(TrainingOfflineCertSyncParam param) {
        if (StrUtil.isNotBlank(param.getIdCard())) {
            CStaffBaseInfo oneByIdCard = staffBaseInfoService.getOneByIdCard(param.getIdCard());
            if (oneByIdCard != null) {
                CStaff staff = staffService.getByBaseIdAndCid(oneByIdCard.getId(), param.getCid());
                // The person is already on staff at this company, so nothing is created.
                if (staff != null) {
                    return null;
                }
            }
            // This path is also taken when the base info exists but is not linked to this company.
            // Both levels of the new record are tagged with the offline-training source and the
            // on-post status.
            CStaffBaseInfoEditParam sbParam = new CStaffBaseInfoEditParam();
            sbParam.setName(param.getName());
            sbParam.setIdcard(param.getIdCard());
            sbParam.setSource(StaffSourceEnum.HSE_TRAIN_OFFLINE.getValue());
            CStaffEditParam sbSubParam = new CStaffEditParam();
            sbSubParam.setCid(param.getCid());
            sbSubParam.setPostStatus(PostStatusEnum.ON_POST.getValue());
            sbSubParam.setStaffType(1);
            sbSubParam.setSource(StaffSourceEnum.HSE_TRAIN_OFFLINE.getValue());
            sbParam.setStaffEditParam(sbSubParam);
            staffEditManager.add(sbParam);
            return null;
        } else {
            throw new ServiceException("身份证不能为空，同步失败");
        }
    }

    /**
     * Checks the fields in a fixed order and returns the message for the first missing one, or
     * null when all are present. The id card, name and source certificate id are not checked here.
     */
    private String checkSynParam(TrainingOfflineCertSyncParam param) {
        if (param.getSourceTrainingId() == null) {
            return "缺少培训id";
        }
        if (param.getCid() == null) {
            return "缺少医院id";
        }
        // Besides checking the id, this lookup guarantees a non-null company for the name copied
        // into the certificate later.
        BCompany company = companyService.getById(param.getCid());
        if (company == null) {
            return "医院不存在";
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
        if (StrUtil.isBlank(param.getOssUrl())) {
            return "缺失证书文件";
        }
        if (param.getSourceFileId() == null) {
            return "缺失证书文件id";
        }
        if (StrUtil.isBlank(param.getFileHash())) {
            return "缺失证书hash";
        }
        return null;
    }
}
