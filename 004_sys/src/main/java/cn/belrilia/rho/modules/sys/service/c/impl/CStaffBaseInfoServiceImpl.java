/*
 * Spring service for staff base records. Most methods pass their parameter straight to the MyBatis
 * mapper. The rest add logic: ID-card lookups check both the encrypted and the plain stored forms,
 * the change-log page turns stored ids and codes into names and masks personal values, and batch
 * jobs rewrite names and ID cards. The class runs read-only transactions by default, and each
 * writing method carries its own @Transactional. Paged queries depend on PageHelper.startPage
 * being called directly before the mapper query so that the returned list is a Page.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.RhoEncryptUtil;
import cn.belrilia.rho.modules.sys.dao.c.CStaffBaseInfoMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.param.check.ViewNumParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.CertStaffChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChangeLogParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffSelectInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckNameParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocationExportParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertStaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChangeLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffSelectInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationExportVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffMaintenanceErrorInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;
import cn.belrilia.rho.modules.sys.utils.staff.StaffNameStorageUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.function.Consumer;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员基础信息表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
@Slf4j
public class CStaffBaseInfoServiceImpl extends ServiceImpl<CStaffBaseInfoMapper, CStaffBaseInfo> implements ICStaffBaseInfoService {

    /**
     * Used only by translateChangeLog, to turn company ids into names; deleted companies are
     * included so old log entries still resolve.
     */
    @Autowired
    private IBCompanyService companyService;

    /**
     * Used only by translateChangeLog, to turn org ids into names, deleted orgs included.
     */
    @Autowired
    private IBOrgService orgService;

    /**
     * Used by translateChangeLog for post ids through getById, which, unlike the company and org
     * lookups, is not the include-deleted variant.
     */
    @Autowired
    private IBPostService postService;

    /**
     * Used by getSelectInfoForAdding to resolve the head photo's file name and OSS URL.
     */
    @Autowired
    private ISysFileService sysFileService;

    /**
     * Builds the pre-fill data shown when adding a staff member whose ID card already exists. It
     * throws on a blank card, returns null when no record matches, and may throw from
     * getOneByIdCard when the encrypted and plain forms match different records.
     */
    @Override
    public StaffSelectInfo getSelectInfoForAdding(StaffSelectInfoParam param) {
        String idCard = param.getIdCard();
        if (StrUtil.hasBlank(idCard)) {
            throw new ServiceException("信息不匹配");
        }
        CStaffBaseInfo db = getOneByIdCard(idCard);
        if (db == null) {
            return null;
        }
        StaffSelectInfo result = new StaffSelectInfo();
        //身份证年龄
        boolean validCard = IdcardUtil.isValidCard(idCard) && idCard.length() >= 15;
        result.setId(db.getId());
        result.setName(db.getName());
        result.setPhone(db.getPhone());
        result.setIdcardType(db.getIdcardType());
        result.setIdcard(db.getIdcard());
        result.setSex(validCard ? IdcardUtil.getGenderByIdCard(idCard) : db.getSex());
        result.setAge(validCard ? IdcardUtil.getAgeByIdCard(idCard) : db.getAge());
        // Hutool returns a DateTime here, so it is narrowed to a LocalDate for the result.
        result.setBirthday(validCard ? IdcardUtil.getBirthDate(idCard).toLocalDateTime().toLocalDate() : db.getBirthday());
        result.setRayStaffTime(db.getRayStaffTime());
        result.setRaType(db.getRaType());
        result.setHeadId(db.getHeadId());
        // The head id is passed as a string id list. When several files come back, only the first
        // is used. When none come back, the name and URL stay unset.
        if (db.getHeadId() != null) {
            List<SysFileVo> fileList = sysFileService.getFileVoByIds(String.valueOf(db.getHeadId()));
            if (CollUtil.isNotEmpty(fileList)) {
                SysFileVo sysFile = fileList.get(0);
                result.setHeadFileName(sysFile.getFileName());
                result.setHeadFileUrl(sysFile.getFullOssUrl());
            }
        }
        return result;
    }

    /**
     * Delegates to the mapper; how postStatus and staffType filter the company ids is decided by
     * the mapper's SQL.
     */
    @Override
    public List<Long> getCidList(Long staffBaseInfoId, Integer postStatus, Integer staffType) {
        return baseMapper.getCidList(staffBaseInfoId, postStatus, staffType);
    }

    /**
     * Same parameters as getCidList, but runs the mapper's separate query for risk tasks.
     */
    @Override
    public List<Long> getCidListForRiskTask(Long staffBaseInfoId, Integer postStatus, Integer staffType) {
        return baseMapper.getCidListForRiskTask(staffBaseInfoId, postStatus, staffType);
    }

    @Override
    public LayuiGridData<StaffChangeLogVo> getStaffChangeLog(StaffChangeLogParam param) {
        // All three lists must be non-empty; otherwise a ServiceException is thrown before any
        // query runs.
        if (CollUtil.isEmpty(param.getDataIds()) || CollUtil.isEmpty(param.getFieldValues())
                || CollUtil.isEmpty(param.getTableNames())) {
            throw new ServiceException("参数不能为空");
        }
        // PageHelper pages only the next query on this thread, so nothing may run between this
        // call and the mapper call. That query's result is then a Page, which makes the cast below
        // valid.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffChangeLogVo> list = baseMapper.getStaffChangeLog(param);
        // Translation edits each row in place after paging, so the page totals are not affected.
        for (StaffChangeLogVo vo : list) {
            translateChangeLog(vo);
        }
        return new LayuiGridData<>((Page<StaffChangeLogVo>) list, param);
    }

    /**
     * 将日志中的id转为名称
     *
     * @param vo
     */
    private void translateChangeLog(StaffChangeLogVo vo) {
        String beforeValue = vo.getBeforeValue();
        String afterValue = vo.getAfterValue();

        //名字、手机号、证件号若已加密则先解密
        beforeValue = RhoEncryptUtil.decryptOrReturnOriginalValue(beforeValue);
        afterValue = RhoEncryptUtil.decryptOrReturnOriginalValue(afterValue);

        // Blank values and the literal text "null" both become null, so the numeric checks below
        // are false and no lookup runs for them.
        beforeValue = !StrUtil.isBlank(beforeValue) && !StrUtil.equals(beforeValue, "null") ?
                beforeValue : null;
        afterValue = !StrUtil.isBlank(afterValue) && !StrUtil.equals(afterValue, "null") ?
                afterValue : null;
        String fieldName = vo.getFieldValue();
        String beforeTranslateValue = null;
        String afterTranslateValue = null;
        // Lookups run only for all-digit values. A non-numeric value in an id field ends up with a
        // null translation.
        boolean isNumeric1 = StrUtil.isNumeric(beforeValue);
        boolean isNumeric2 = StrUtil.isNumeric(afterValue);
        //下面是各种需要翻译的字段
        //所属公司
        if ("cid".equals(fieldName)) {
            BCompany company1 = null;
            BCompany company2 = null;
            if (isNumeric1) {
                // The company lookup takes the id as a string, while the org and post lookups
                // below parse it to a Long.
                company1 = companyService.getByIdIncludeDel(beforeValue);
            }
            if (isNumeric2) {
                company2 = companyService.getByIdIncludeDel(afterValue);
            }
            beforeTranslateValue = company1 == null ? null : company1.getName();
            afterTranslateValue = company2 == null ? null : company2.getName();
        }
        //部门
        else if ("org_id".equals(fieldName)) {
            BOrg org1 = null;
            BOrg org2 = null;
            if (isNumeric1) {
                org1 = orgService.getByIdIncludeDel(Long.valueOf(beforeValue));
            }
            if (isNumeric2) {
                org2 = orgService.getByIdIncludeDel(Long.valueOf(afterValue));
            }
            beforeTranslateValue = org1 == null ? null : org1.getName();
            afterTranslateValue = org2 == null ? null : org2.getName();
        }
        //岗位状态
        else if ("post_status".equals(fieldName)) {
            if (isNumeric1) {
                // The integer code is turned into its PostStatusEnum label.
                beforeTranslateValue = PostStatusEnum.getName(Integer.valueOf(beforeValue));
            }
            if (isNumeric2) {
                afterTranslateValue = PostStatusEnum.getName(Integer.valueOf(afterValue));
            }
        }
        //现任岗位
        else if ("post".equals(fieldName)) {
            if (isNumeric1) {
                BPost post = postService.getById(Long.valueOf(beforeValue));
                beforeTranslateValue = post == null ? null : post.getName();
            }
            if (isNumeric2) {
                BPost post = postService.getById(Long.valueOf(afterValue));
                afterTranslateValue = post == null ? null : post.getName();
            }
        }
        // 性别
        else if ("sex".equals(fieldName)) {
            // Only "0" maps to the female label. Any other value, null included, maps to the male
            // label, so an empty side still shows a label.
            beforeTranslateValue = "0".equals(beforeValue) ? "女" : "男";
            afterTranslateValue = "0".equals(afterValue) ? "女" : "男";
        }
        // 是否放射工作人员
        else if ("staff_type".equals(fieldName)) {
            // Unlike sex, a blank value here leaves the translation null, so an empty side stays
            // empty.
            if (StrUtil.isNotBlank(beforeValue)) {
                beforeTranslateValue = ("0".equals(beforeValue) ? "非放射工作人员" : "放射工作人员");
            }
            if (StrUtil.isNotBlank(afterValue)) {
                afterTranslateValue = ("0".equals(afterValue) ? "非放射工作人员" : "放射工作人员");
            }
        }
        // 是否放射卫生防护管理人员
        else if ("if_ra_manager".equals(fieldName)) {
            // As with sex, only "0" gives the negative label. Null or any other value gives the
            // manager label.
            beforeTranslateValue = StrUtil.equals(beforeValue, "0") ? "非放射卫生防护管理人员" : "放射卫生防护管理人员";
            afterTranslateValue = StrUtil.equals(afterValue, "0") ? "非放射卫生防护管理人员" : "放射卫生防护管理人员";
        }
        else {
            // Fields without a mapping show their decrypted, normalised value unchanged.
            beforeTranslateValue = beforeValue;
            afterTranslateValue = afterValue;
        }

        vo.setBeforeTranslateValue(beforeTranslateValue);
        vo.setAfterTranslateValue(afterTranslateValue);
        //脱敏
        if (fieldName.equals("name")) {
            vo.setBeforeTranslateValue(DesensitizationUtils.desensitized(beforeTranslateValue, DesensitizationType.NAME));
            vo.setAfterTranslateValue(DesensitizationUtils.desensitized(afterTranslateValue, DesensitizationType.NAME));
            // The raw values are replaced with the masked text, so the decrypted plain values
            // never reach the response for these three fields.
            vo.setBeforeValue(vo.getBeforeTranslateValue());
            vo.setAfterValue(vo.getAfterTranslateValue());
        } else if (fieldName.equals("phone")) {
            vo.setBeforeTranslateValue(DesensitizationUtils.desensitized(beforeTranslateValue, DesensitizationType.MOBILE_PHONE));
            vo.setAfterTranslateValue(DesensitizationUtils.desensitized(afterTranslateValue, DesensitizationType.MOBILE_PHONE));
            vo.setBeforeValue(vo.getBeforeTranslateValue());
            vo.setAfterValue(vo.getAfterTranslateValue());
        } else if (fieldName.equals("idcard")) {
            vo.setBeforeTranslateValue(DesensitizationUtils.desensitized(beforeTranslateValue, DesensitizationType.ID_CARD));
            vo.setAfterTranslateValue(DesensitizationUtils.desensitized(afterTranslateValue, DesensitizationType.ID_CARD));
            vo.setBeforeValue(vo.getBeforeTranslateValue());
            vo.setAfterValue(vo.getAfterTranslateValue());
        }

        // The content column is dropped from each returned row; only the before/after fields are
        // sent.
        vo.setContent(null);
    }

    /**
     * Pages the certificate staff chooser and masks each name after the query, so filtering runs
     * on stored values while the response shows masked ones.
     */
    @Override
    public LayuiGridData<CertStaffChooseListVo> getCertStaffChooseList(CertStaffChooseListParam param) {
        // Must stay directly before the mapper call, for the same paging reason as in
        // getStaffChangeLog.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CertStaffChooseListVo> list = baseMapper.getCertStaffChooseList(param);
        for (CertStaffChooseListVo vo : list) {
            vo.setName(DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME));
        }
        return new LayuiGridData<>((Page<CertStaffChooseListVo>) list, param);
    }

    /**
     * A card belongs to another record when a record with that card exists and its id differs from
     * the given id. An empty card never conflicts. With id null, any existing record counts as a
     * conflict, because equals(null) is false.
     */
    @Override
    public boolean hasIdCardConflict(Long id, String idCard) {
        if (StrUtil.isEmpty(idCard)) {
            return false;
        }
        CStaffBaseInfo entity = getOneByIdCard(idCard);
        return entity != null && !entity.getId().equals(id);
    }

    /**
     * ID cards may be stored either encrypted or in plain text, so both forms are queried. The
     * card is encrypted with the same utility used when saving, which lets the ciphertext match
     * the stored column.
     */
    @Override
    public CStaffBaseInfo getOneByIdCard(String idCard) {
        if (StrUtil.isBlank(idCard)) {
            return null;
        }
        //先加密后的证件号
        String idCardEn = SpringEncryptUtils.encrypt(idCard);
        //看加密的能不能查到
        CStaffBaseInfo oneByIdCardEn = baseMapper.getOneByIdCard(idCardEn);
        //再看没加密的能不能查到
        CStaffBaseInfo oneByIdCard = baseMapper.getOneByIdCard(idCard);
        //加密和未加密的证件号都查到了人员，但不是同一个人
        if (oneByIdCardEn != null && oneByIdCard != null && !oneByIdCardEn.getId()
                .equals(oneByIdCard.getId())) {
            // The card is masked before it goes into the exception message.
            throw new ServiceException("error:人员数据重复,失败,idCard:" +
                    DesensitizationUtils.desensitized(idCard, DesensitizationType.ID_CARD));
        }
        // When both queries hit the same record, or only the encrypted one hits, the encrypted
        // match is returned. Otherwise the plain match is returned, which may be null.
        return oneByIdCardEn != null ? oneByIdCardEn : oneByIdCard;
    }

    /**
     * Both values are encrypted before the query, so the lookup matches the stored ciphertext and
     * needs the exact plain values.
     */
    @Override
    public CStaffBaseInfo getOneByNamePhoneForEd(String name, String phone) {
        String nameEn = SpringEncryptUtils.encrypt(name);
        String phoneEn = SpringEncryptUtils.encrypt(phone);
        return baseMapper.getOneByNamePhoneForEd(nameEn, phoneEn);
    }

    @Override
    public CStaffBaseInfo getOneByIdNamePhoneForEd(Long id, String name, String phone) {
        // Unlike getOneByNamePhoneForEd, name and phone are passed to the mapper unchanged.
        return baseMapper.getOneByIdNamePhoneForEd(id, name, phone);
    }

    /**
     * These six readers differ only in the mapper query they call: CH, dose or training data, and
     * sync info or staff info. Their filtering lives in the mapper's SQL.
     */
    @Override
    public List<CStaffInfoSyncVo> getWandaSyncInfoFromCHData(WandaSyncParam param) {
        return baseMapper.getWandaSyncInfoFromCHData(param);
    }

    @Override
    public List<CStaffInfoSyncVo> getWandaSyncInfoFromDoseData(WandaSyncParam param) {
        return baseMapper.getWandaSyncInfoFromDoseData(param);
    }

    @Override
    public List<CStaffInfoSyncVo> getWandaSyncInfoFromTrainingData(WandaSyncParam param) {
        return baseMapper.getWandaSyncInfoFromTrainingData(param);
    }

    @Override
    public List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromCHData(WandaSyncParam param) {
        return baseMapper.getWandaSyncStaffInfoFromCHData(param);
    }

    @Override
    public List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromDoseData(WandaSyncParam param) {
        return baseMapper.getWandaSyncStaffInfoFromDoseData(param);
    }

    @Override
    public List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromTrainingData(WandaSyncParam param) {
        return baseMapper.getWandaSyncStaffInfoFromTrainingData(param);
    }

    /**
     * Company-side range query, passed to the mapper without checks, unlike the admin variant
     * below.
     */
    @Override
    public CStaffInfoRangeVo getStaffInfoRangeForCompany(CStaffInfoRangeParam param) {
        return baseMapper.getStaffInfoRangeForCompany(param);
    }

    /**
     * Level and area id are both required, because the admin range is scoped by area; if either is
     * missing a ServiceException is thrown.
     */
    @Override
    public CStaffInfoRangeVo getStaffInfoRangeForAdmin(CStaffInfoRangeParam param) {
        if (param.getLevel() == null || param.getAreaId() == null) {
            throw new ServiceException("缺失区域数据");
        }
        return baseMapper.getStaffInfoRangeForAdmin(param);
    }

    @Transactional
    @Override
    public void establishStaffCmContactFromHc(WandaSyncParam param) {
        baseMapper.establishStaffCmContactFromHc(param);
    }

    @Transactional
    @Override
    public void establishStaffCmContactFromDose(WandaSyncParam param) {
        baseMapper.establishStaffCmContactFromDose(param);
    }

    @Transactional
    @Override
    public void establishStaffCmContactFromTrainingCert(WandaSyncParam param) {
        baseMapper.establishStaffCmContactFromTrainingCert(param);
    }

    /**
     * Writable transaction, as for the contact methods above; the insert logic is entirely in the
     * mapper.
     */
    @Transactional
    @Override
    public void insertStaffBaseInfoFromHC(WandaSyncParam wandaSyncParam) {
        baseMapper.insertStaffBaseInfoFromHC(wandaSyncParam);
    }

    @Transactional
    @Override
    public void insertStaffBaseInfoFromDose(WandaSyncParam wandaSyncParam) {
        baseMapper.insertStaffBaseInfoFromDose(wandaSyncParam);
    }

    @Transactional
    @Override
    public void insertStaffBaseInfoFromTraining(WandaSyncParam wandaSyncParam) {
        baseMapper.insertStaffBaseInfoFromTraining(wandaSyncParam);
    }

    /**
     * Writable transaction; the mapper does all of the relation handling.
     */
    @Transactional
    @Override
    public void dealViceDataRelation(WandaSyncParam param) {
        baseMapper.dealViceDataRelation(param);
    }

    /**
     * Calls the mapper's getListForGenRisk, whose name does not match this method's.
     */
    @Override
    public List<RiskStaffBaseInfo> getListForGenHcRisk(RiskMangerGenParam param) {
        return baseMapper.getListForGenRisk(param);
    }

    @Override
    public List<RiskStaffBaseInfo> getListForGenHcPreRiskV4(RiskMangerGenParam param) {
        return baseMapper.getListForGenHcPreRiskV4(param);
    }

    @Override
    public List<RiskStaffBaseInfo> getListForGenHcOnRiskV4(RiskMangerGenParam param) {
        return baseMapper.getListForGenHcOnRiskV4(param);
    }

    @Override
    public List<RiskStaffBaseInfo> getListForGenHcDtRiskV4(RiskMangerGenParam param) {
        return baseMapper.getListForGenHcDtRiskV4(param);
    }

    @Override
    public List<RiskStaffBaseInfo> getListForGenHcErrorRiskV4(RiskMangerGenParam param) {
        return baseMapper.getListForGenHcErrorRiskV4(param);
    }

    @Override
    public List<RiskStaffBaseInfo> getListForGenTrainingRisk(RiskMangerGenParam param) {
        return baseMapper.getListForGenTrainingRisk(param);
    }

    /**
     * Unlike the other risk readers, this one returns full entities rather than RiskStaffBaseInfo.
     */
    @Override
    public List<CStaffBaseInfo> getListForGenDoseRisk(RiskMangerGenParam param) {
        return baseMapper.getListForGenDoseRisk(param);
    }

    /**
     * Returns 1 when the company already has at least one staff member with this name and 0
     * otherwise. Note that it trims the name and replaces it with ciphertext on the caller's param
     * object.
     */
    @Override
    public Integer checkName(CheckNameParam param) {
        //前后空格去掉
        param.setName(StrUtil.trim(param.getName()));

        if (StrUtil.isBlank(param.getName())) {
            throw new ServiceException("姓名不能为空");
        }

        // cid is read as a field, not through a getter.
        if (param.cid == null) {
            throw new ServiceException("参数错误");
        }

        // The name column holds the cipher text, as in getOneByNamePhoneForEd.
        param.setName(SpringEncryptUtils.encrypt(param.getName()));
        Integer num = baseMapper.countStaffNumByName(param);
        // A null count is treated the same as zero. For example, a count of 3 returns 1.
        return (num == null || num == 0) ? 0 : 1;
    }

    /**
     * Delegates the area lookup for one staff record to the mapper.
     */
    @Override
    public List<SysAreaVo> getAreaList(Long baseInfoId) {
        return baseMapper.getAreaList(baseInfoId);
    }

    //本方法由@Transactional事务控制,一般在循环过程中出现异常,不影响整个本方法的顺利执行
    @Transactional
    @Override
    public void convertIdCard(ConvertIdCardParam param) {
        //获取可以被转换的列表
        List<CStaffBaseInfo> dbList = baseMapper.getNeedConvertList();
        // Each record is updated on its own. Failures are logged with the record id and skipped,
        // so one bad row does not stop the loop.
        Consumer<CStaffBaseInfo> c = db -> {
            //没有x的我们不需要
            if (!StrUtil.contains(db.getIdcard(), "x")) {
                return;
            }
            try {
                db.setIdcard(StrUtil.toUpperCase(db.getIdcard()));
                updateById(db);
            } catch (Exception e) {
                log.error("【身份证大小写转换】【人员基础信息】异常,sbId:{},e:{}", db.getId(), e);
            }
        };
        dbList.forEach(c);
    }

    /**
     * 全量转换名字(替换非法字符)
     */
    //本方法由@Transactional事务控制,一般在循环过程中出现异常,不影响整个本方法的顺利执行
    @Transactional
    @Override
    public void convertName(ConvertIdCardParam param) {
        //获取可以被转换的列表
        List<CStaffBaseInfo> dbList = baseMapper.getNeedConvertListForName(param);
        // Same per-record pattern as convertIdCard: blank names are skipped, each record is
        // updated separately, and failures are logged and skipped.
        Consumer<CStaffBaseInfo> c = db -> {
            if (StrUtil.isBlank(db.getName())) {
                return;
            }
            try {
                // StaffNameStorageUtil.dealName gives the stored form of the name, and updateById
                // writes it back straight away.
                db.setName(StaffNameStorageUtil.dealName(db.getName()));
                updateById(db);
            } catch (Exception e) {
                // The name is masked before it goes into the error log.
                log.error("【名字转换】【人员基础信息】异常,sbId:{},name:{},e:{}", db.getId(),
                        DesensitizationUtils.desensitized(db.getName(), DesensitizationType.NAME), e);
            }
        };
        dbList.forEach(c);
    }

    /**
     * Delegates the filtered error list for staff maintenance to the mapper.
     */
    @Override
    public List<StaffMaintenanceErrorInfo> getListFtMtStaffErrorInfo(BStaffErrorMaintenanceParam param) {
        return baseMapper.getListFtMtStaffErrorInfo(param);
    }

    @Override
    public StaffMaintenanceErrorInfo getOneFtMtStaffErrorInfo(Long sbId) {
        return baseMapper.getOneFtMtStaffErrorInfo(sbId);
    }

    /**
     * Delegates the view-number count for a staff record to the mapper.
     */
    @Override
    public Integer getCompanyViewNumBySbId(ViewNumParam param) {
        return baseMapper.getCompanyViewNumBySbId(param);
    }

    /**
     * A null or empty id list returns null rather than an empty list, without a mapper call, so
     * callers must handle null.
     */
    @Override
    public List<Long> getCidListForMtCompanyErrorInfo(List<Long> sbIdList) {
        if (CollUtil.isEmpty(sbIdList)) {
            return null;
        }
        return baseMapper.getCidListForMtCompanyErrorInfo(sbIdList);
    }

    /**
     * Delegates the single-record risk fields lookup to the mapper.
     */
    @Override
    public RiskStaffBaseInfo getInfoUnDeFieldForRisk(Long sbId) {
        return baseMapper.getInfoUnDeFieldForRisk(sbId);
    }

    /**
     * Delegates the export list for staff relocation to the mapper.
     */
    @Override
    public List<StaffRelocationExportVo> getListForRelationExport(StaffRelocationExportParam param) {
        return baseMapper.getListForRelationExport(param);
    }
}
