/*
 * Stores and lists each company's safety-device and warning-sign self-check records, and keeps a
 * matching risk record in line with how recent the latest self-check is. A save runs in this
 * order: validate the input and its two attached files, insert or update the row, refresh the risk
 * if the company is a pilot unit, then upsert a key-factor audit entry. A return marks the row
 * with status 2, refreshes the risk and writes an operation log. The risk logic resolves or
 * regenerates risks through remote providers. Transactional helpers are called through the lazily
 * injected self proxy so their annotations take effect.
 */
package cn.belrilia.rho.modules.company.service.impl.g;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3OneVo;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.g.GSafetyDeviceSelfCheckMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.g.IGSafetyDevicesWarningSignsService;
import cn.belrilia.rho.modules.company.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceRecordResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceRecordStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.KeyFactoAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogModuleEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogTypeEnum;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckEditParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSatetyDeviceSelfCheckReturnParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskAboutStatusManagerProvider;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysChangeLogProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 安全装置及警示标识情况(GSafetyDeviceSelfCheck)表服务实现类
 */
@Service
public class GSafetyDevicesWarningSignsServiceImpl
    extends ServiceImpl<GSafetyDeviceSelfCheckMapper, GSafetyDeviceSelfCheck>
    implements IGSafetyDevicesWarningSignsService {

    /**
     * Remote file service, used to load file metadata for validation and for the file details
     * shown in lists and single views.
     */
    @DubboReference
    private ISysFileProvider sysFileProvider;
    @DubboReference
    private IRiskProvider riskProvider;
    @DubboReference
    private ISysChangeLogProvider sysChangeLogProvider;

    @DubboReference
    private ISysBusinessOperateLogProvider businessOperateLogProvider;

    /**
     * Resolved against the registry named here rather than the default one, and used only to look
     * up the operator for return logs.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    @DubboReference
    private IRiskAboutStatusManagerProvider riskAboutStatusManagerProvider;

    @Autowired
    private IRRiskBasicSourceService riskSourceService;
    @Autowired
    private IRRiskAcceptanceRecordService riskAcceptanceRecordService;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IRKeyFactorAuditService keyFactorAuditService;

    @Autowired
    @Lazy
    private GSafetyDevicesWarningSignsServiceImpl selfBean;

    @Override
    public LayuiGridData<GSafetyDeviceSelfCheckListVo> getSelfCheckList(GSafetyDeviceSelfCheckListParam param) {
        // The mapper query returns the rows for this page; file details are attached afterwards in
        // one batched remote call instead of one call per row.
        List<GSafetyDeviceSelfCheckListVo> voList = baseMapper.getSelfCheckList(param);

        // 设置文件详情
        Set<Long> fileIds = voList.stream()
            .flatMap(item -> Stream.of(item.getCertificateFile(), item.getCommitmentFile()))
            .filter(Objects::nonNull)
            .collect(Collectors.toSet());
        // Both file IDs of every row are merged into one set, so shared or repeated IDs are
        // fetched once and null IDs are skipped.
        if (CollectionUtil.isNotEmpty(fileIds)) {
            // The provider takes the IDs as one comma-joined string, for example IDs 5 and 9
            // become "5,9".
            String idsStr = fileIds.stream().map(String::valueOf).collect(Collectors.joining(","));
            // toMap throws on duplicate keys, so this relies on the provider returning each file
            // ID at most once.
            Map<Long, SysFileVo> fileVoMap = sysFileProvider.getFileVoByIds(idsStr).stream()
                .collect(Collectors.toMap(SysFileVo::getId, vo -> vo));
            // A row whose file was not returned gets a null file VO rather than an error.
            voList.forEach(vo -> {
                vo.setCertificateFileVo(fileVoMap.get(vo.getCertificateFile()));
                vo.setCommitmentFileVo(fileVoMap.get(vo.getCommitmentFile()));
            });
        }

        // An empty page returns a grid built with the no-argument constructor, not one carrying
        // page and limit.
        if (CollectionUtil.isEmpty(voList)) {
            return new LayuiGridData<>();
        }
        return new LayuiGridData<>(voList, param.getPage(), param.getLimit());
    }

    /**
     * The save is validated first, then the row is written in its own transaction through the
     * proxy, so the later risk and audit steps run after that commit.
     */
    @Override
    public void addOrEditOneSelfCheck(GSafetyDeviceSelfCheckEditParam param) {
        paramCheck(param);
        GSafetyDeviceSelfCheck selfCheck = baseMapper.selectById(param.getId());
        // When param.getId() matches no row, including a null ID on a new entry, the call is
        // treated as an insert.
        Boolean isAdd = selfCheck == null;
        selfCheck = selfBean.addOrEditOneselfCheck(param, isAdd, selfCheck);
        BCompany company = companyService.getById(param.getCid());
        // Objects.equals lets a null pilot flag count as not a pilot; only pilot units have their
        // risk refreshed on save.
        if (company != null && Objects.equals(company.getIsPilotUnit(), 1)) {
            selfBean.maintainSelfCheckRisk(param.getCid(), RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), isAdd,
                false);
        }

        // Runs for every save, pilot or not, and uses the saved entity so a newly inserted row
        // supplies its generated ID.
        addKeyFactorAudit(selfCheck.getCid(), selfCheck.getId());
    }

    /**
     * Public and transactional so that the call through selfBean runs inside a transaction; the
     * returned entity carries the ID set by the insert.
     */
    @Transactional
    public GSafetyDeviceSelfCheck addOrEditOneselfCheck(GSafetyDeviceSelfCheckEditParam param, Boolean isAdd,
        GSafetyDeviceSelfCheck selfCheck) {
        if (isAdd) {
            // A new row takes its company ID from the param, and no status is set here.
            selfCheck = new GSafetyDeviceSelfCheck().setCid(param.getCid()).setCheckTime(param.getCheckTime())
                .setCertificateFile(param.getCertificateFile()).setName(param.getName()).setPhone(param.getPhone())
                .setCommitmentFile(param.getCommitmentFile());
            baseMapper.insert(selfCheck);
        } else {
            // An edit keeps the stored company ID and resets status to 1, the value that
            // returnSelfCheck changes to 2.
            selfCheck.setId(param.getId()).setCheckTime(param.getCheckTime())
                .setCertificateFile(param.getCertificateFile()).setName(param.getName()).setPhone(param.getPhone())
                .setCommitmentFile(param.getCommitmentFile()).setStatus(1);
            baseMapper.updateById(selfCheck);
        }
        return selfCheck;
    }

    /**
     * 添加或更新关键要素资料
     *
     * @param cid
     * @param checkId
     */
    private void addKeyFactorAudit(Long cid, Long checkId) {
        // The company is looked up again here because its name and address are copied onto the
        // audit entry.
        BCompany company = companyService.getById(cid);
        if (company == null) {
            throw new ServiceException("\u672a\u627e\u5230\u6709\u6548\u7684\u533b\u9662");
        }
        // There is at most one audit entry per self-check ID; an existing one is overwritten in
        // place, otherwise a new one is created.
        RKeyFactorAudit oneByBusinessId = keyFactorAuditService.getOneByBusinessId(checkId);
        RKeyFactorAudit keyFactorAudit = oneByBusinessId != null ? oneByBusinessId : new RKeyFactorAudit();
        keyFactorAudit.setCid(cid);
        keyFactorAudit.setCompanyName(company.getName());
        keyFactorAudit.setCompanyAddress(company.getAddress());
        keyFactorAudit.setType(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue());
        // Audit entries from this path are always marked as not needing audit.
        keyFactorAudit.setStatus(KeyFactoAuditStatusEnum.NOT_NEED_AUDIT.getCode());
        keyFactorAudit.setBusinessId(checkId);
        keyFactorAudit.setUpdateDate(new Date());
        keyFactorAuditService.addOrUpdateOneAudit(keyFactorAudit);
    }

    /**
     * 参数校验
     */
    private void paramCheck(GSafetyDeviceSelfCheckEditParam param) {
        // Check time must not be in the future; this is tested before the files are fetched.
        if (param.getCheckTime().isAfter(LocalDateTime.now())) {
            throw new ServiceException("\u81ea\u68c0\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u5f53\u524d\u65f6\u95f4");
        }

        // 查询文件
        SysFileVo commitmentFile = sysFileProvider.getFileById(param.getCommitmentFile());
        SysFileVo certificateFile = sysFileProvider.getFileById(param.getCertificateFile());
        // A file ID that the file service cannot resolve is rejected before its type or size is
        // looked at.
        if (certificateFile == null || commitmentFile == null) {
            throw new ServiceException("\u6587\u4ef6ID\u4e0d\u5408\u6cd5");
        }
        // 文件类型
        String commitmentExt = commitmentFile.getFileExt();
        // Extensions are lowercased before the lookup, so "PDF" or "Png" pass, while a null
        // extension is rejected.
        if (commitmentExt == null || !SUPPORT_FILE_TYPES.contains(commitmentExt.toLowerCase())) {
            throw new ServiceException("\u4e0d\u652f\u6301\u7684\u627f\u8bfa\u4e66\u6587\u4ef6\u7c7b\u578b");
        }
        String certificateExt = certificateFile.getFileExt();
        if (certificateExt == null || !SUPPORT_FILE_TYPES.contains(certificateExt.toLowerCase())) {
            throw new ServiceException("\u4e0d\u652f\u6301\u7684\u4f50\u8bc1\u6750\u6599\u6587\u4ef6\u7c7b\u578b");
        }
        // 文件大小
        if (Long.parseLong(commitmentFile.getFileSize()) > MAX_FILE_SIZE) {
            throw new ServiceException("\u627f\u8bfa\u4e66\u6587\u4ef6\u8fc7\u5927");
        }
        if (Long.parseLong(certificateFile.getFileSize()) > MAX_FILE_SIZE) {
            throw new ServiceException("\u4f50\u8bc1\u6750\u6599\u6587\u4ef6\u8fc7\u5927");
        }

        // The company ID is checked last, after the file checks.
        if (param.getCid() == null) {
            throw new ServiceException("cid\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    /**
     * Limit in bytes, 3 × 1024 × 1024 = 3145728; the file size string is parsed as a long, so a
     * file of 3145729 bytes is rejected and a non-numeric size throws NumberFormatException.
     */
    private static final long MAX_FILE_SIZE = 3 * 1024 * 1024;
    /**
     * Only these four lowercase extensions are accepted for either file.
     */
    private static final Set<String> SUPPORT_FILE_TYPES = new HashSet<>(Arrays.asList("pdf", "jpg", "jpeg", "png"));

    @Override
    public LayuiGridData<GSafetyDeviceSelfCheckLogListVo> getSelfCheckLog(GSafetyDeviceSelfCheckLogListParam param) {
        // PageHelper keeps paging in a thread-local until it is cleared.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // 查询数据
        List<GSafetyDeviceSelfCheckLogListVo> voList = sysChangeLogProvider.getSafetyDeviceSelfCheckLog(param);
        // Clearing right after the call keeps the paging setting from applying to a later query on
        // the same thread.
        PageHelper.clearPage();
        // 设置返回信息
        if (CollectionUtil.isEmpty(voList)) {
            return new LayuiGridData<>();
        }
        return new LayuiGridData<>(voList, param.getPage(), param.getLimit());
    }

    @Override
    public GSafetyDeviceSelfCheckOneVo getOneById(Long id) {
        // The file details come from two separate remote lookups, one per file ID on the record.
        GSafetyDeviceSelfCheckOneVo vo = baseMapper.selectVoById(id);
        // 文件
        SysFileVo certificateFile = sysFileProvider.getFileById(vo.getCertificateFile());
        SysFileVo commitmentFile = sysFileProvider.getFileById(vo.getCommitmentFile());
        // A file that cannot be found leaves its VO field null.
        vo.setCertificateFileVo(certificateFile).setCommitmentFileVo(commitmentFile);
        return vo;
    }

    @Override
    public void returnSelfCheck(GSatetyDeviceSelfCheckReturnParam param) {
        // A missing ID raises an error before any state is changed.
        GSafetyDeviceSelfCheck selfCheck = baseMapper.selectById(param.getId());
        if (selfCheck == null) {
            throw new ServiceException("\u81ea\u68c0\u4fe1\u606f\u4e0d\u5b58\u5728");
        }
        // Status 2 marks the record as returned; editing it again through addOrEditOneselfCheck
        // sets it back to 1.
        selfCheck.setStatus(2);
        baseMapper.updateById(selfCheck);
        // 维护风险
        maintainSelfCheckRisk(selfCheck.getCid(), RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), false, true);
        // 添加业务操作记录
        addBusinessOperateLog(param.getLoginUserId(), selfCheck);
    }

    /**
     * 添加业务操作记录
     *
     * @param selfCheck
     */
    private void addBusinessOperateLog(Long loginUserId, GSafetyDeviceSelfCheck selfCheck) {
        // The operator is looked up remotely; if none is found, both operator fields stay null and
        // the log is still written.
        OrganizationUserV3OneVo loginUser = organizationUserService.getOrganizationUserOne(loginUserId);
        SysBusinessOperateLog log = new SysBusinessOperateLog();
        log.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_3.getValue());
        log.setCid(selfCheck.getCid());
        log.setBusinessId(selfCheck.getId());
        log.setType(SysBusinessOperateLogTypeEnum.BACK.getValue());
        // 操作员
        log.setOperator(loginUser != null ? loginUser.getUsername() : null);
        // The reason is left empty on return logs.
        log.setOperatorCompanyName(loginUser != null ? loginUser.getOname() : null);
        log.setReason(null);
        businessOperateLogProvider.addOrUpdateLog(log);
    }

    // ---------------------------------------------风险生成-------------------------------------------

    public void maintainSelfCheckRisk(Long cid, Integer riskType, Boolean isAdd, Boolean isReturn) {
        // This decision tree keeps at most one unresolved risk of this type per company. With no
        // record, a risk is created or replaced. With a record checked within nine months, an open
        // risk is resolved. With an older record, a risk is created or replaced.
        GSafetyDeviceSelfCheck latestPassed = baseMapper.selectLatestSelfCheckByCid(cid);
        RRiskBasicSource currentRisk = riskSourceService.getUnResolveSelfCheckRisk(riskType, cid);
        // With no self-check at all, a new risk is made with no business ID or start date, or the
        // existing one is replaced by updateRisk.
        if (latestPassed == null) {
            // 没有最新的自查记录
            if (currentRisk == null) {
                // Each new risk is followed by a status recalculation for the current year.
                selfBean.genNewRisk(cid, null, null);
                selfBean.changeRiskStatus();
            } else {
                // 更新风险
                updateRisk(currentRisk, null, isAdd, isReturn);
            }
        } else {
            // 检查时间在九个月内
            LocalDateTime checkTime = latestPassed.getCheckTime();
            // Example: a check done 10 months ago is before the threshold and falls into the else
            // branch, while one done 8 months ago is after it.
            LocalDateTime threshold = LocalDateTime.now().minusMonths(9L);
            // A recent enough check resolves only a risk whose status is 1; any other status is
            // left as it is.
            if (checkTime.isAfter(threshold)) {
                // 风险处于风险状态，进行风险化解，不在风险状态无影响
                if (currentRisk != null && currentRisk.getStatus() == 1) {
                    // This branch always passes isReturn as false, so a return that lands here
                    // records the reform measure as an add or an edit.
                    resolveRisk(currentRisk, isAdd, false);
                }
            } else {
                // 检查时间不在九个月内
                if (currentRisk == null) {
                    // 新增风险
                    selfBean.genNewRisk(cid, latestPassed, null);
                    // The stale record's ID and check date become the new risk's business ID and
                    // start time.
                    selfBean.changeRiskStatus();
                } else {
                    // 更新当前风险
                    updateRisk(currentRisk, latestPassed, isAdd, isReturn);
                }
            }
        }
    }

    /**
     * 新增一个风险
     */
    @Transactional
    public void genNewRisk(Long cid, GSafetyDeviceSelfCheck latestPassed, LocalDate startTime) {
        // 风险描述
        Boolean existData = latestPassed != null;
        // 风险传参
        AddRiskForCommonParam addParam = new AddRiskForCommonParam();
        // The risk is built for one company with no third-party org, sub-business ID, description
        // or files.
        addParam.setCid(cid);
        addParam.setThirdOrgId(null);
        addParam.setBusinessId(existData ? latestPassed.getId() : null);
        addParam.setSubBusinessId(null);
        // Two fixed names are used: one when a stale self-check exists and one when there is none.
        addParam.setName(existData
            ? "\u5b89\u5168\u88c5\u7f6e\u548c\u8b66\u793a\u6807\u8bc6\u81ea\u67e5\u5373\u5c06\u5931\u6548"
            : "\u672a\u53ca\u65f6\u5f00\u5c55\u5b89\u5168\u88c5\u7f6e\u548c\u8b66\u793a\u6807\u8bc6\u81ea\u67e5");
        addParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        addParam.setType(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue());
        addParam.setFinderName("\u7cfb\u7edf");
        addParam.setDescription(null);
        addParam.setFiles(null);
        // The start time is taken in this order: an explicit startTime, then the latest record's
        // check date, then null.
        addParam.setStartTime(startTime != null ? startTime
            : (existData ? latestPassed.getCheckTime().toLocalDate() : null));
        // Set to 1 when the risk is tied to an existing self-check record, otherwise 0.
        addParam.setIsGenerateByData(existData ? 1 : 0);
        // Sent as a one-element list to the shared remote risk generator.
        riskProvider.genRiskOfCommon(List.of(addParam));
    }

    /**
     * Builds a fresh parameter object and asks the remote status manager to recalculate risk
     * statuses.
     */
    @Transactional
    public void changeRiskStatus() {
        RiskMangerGenParam associatedRiskGenParam = new RiskMangerGenParam();
        // A newly built param has no year unless its class sets a default, so the current calendar
        // year is used then.
        if (associatedRiskGenParam.getYear() == null) {
            associatedRiskGenParam.setYear(LocalDate.now().getYear());
        }
        riskAboutStatusManagerProvider.changeRiskStatus(associatedRiskGenParam);
    }

    /**
     * 风险化解 ---需要维护验收记录
     * @param risk 风险
     * @param isAdd 是否新增
     * @param isReturn 是否退回
     */
    private void resolveRisk(RRiskBasicSource risk, Boolean isAdd, Boolean isReturn) {
        // Resolving needs an acceptance record, so the first one found for this risk is completed
        // as passed before the risk itself is resolved.
        List<Long> sourceIdList = List.of(risk.getId());
        // 查询风险验收记录
        List<RRiskAcceptanceRecord> acceptanceRecordList = riskAcceptanceRecordService
            .getAcceptRecordListBySourceIds(sourceIdList);
        // With no acceptance record the resolve fails with an exception, which stops the whole
        // maintenance call.
        if (CollectionUtil.isEmpty(acceptanceRecordList)) {
            throw new ServiceException("\u98ce\u9669\u9a8c\u6536\u8bb0\u5f55\u4e3a\u7a7a\uff0c\u98ce\u9669\u5316\u89e3\u5931\u8d25");
        }
        // Only the first record returned is updated.
        RRiskAcceptanceRecord acceptanceRecord = acceptanceRecordList.get(0);
        acceptanceRecord.setAcceptanceDate(LocalDate.now());
        acceptanceRecord.setRequireFinishTime(risk.getRequireFinishTime());
        acceptanceRecord.setActualFinishTime(LocalDate.now());
        acceptanceRecord.setSubmitTime(LocalDateTime.now());
        acceptanceRecord.setStatus(AcceptanceRecordStatusEnum.DONE.getValue());
        acceptanceRecord.setAcceptanceResult(AcceptanceRecordResultEnum.PASS.getValue());
        // 整改负责人为空时补充整改信息
        if (StringUtils.isEmpty(acceptanceRecord.getReformDirectorName())) {
            // Reform details are filled in only when no director is recorded yet, so details
            // already present are kept.
            acceptanceRecord.setReformDirectorName(ShiroUtil.getLoginUserSuperuserName());
            // Return takes precedence over add; when both flags are false the text for an edit is
            // used.
            String typeStr = isReturn ? "\u9000\u56de" : (isAdd ? "\u65b0\u589e" : "\u4fee\u6539");
            String measureStr = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy\u5e74MM\u6708dd\u65e5"))
                + "\uff0c" + typeStr + "\u4e86\u5b89\u5168\u88c5\u7f6e\u548c\u8b66\u793a\u6807\u8bc6\u81ea\u67e5\u8bb0\u5f55";
            acceptanceRecord.setReformMeasure(measureStr);
        }
        // Both writes go through the proxy so each runs in its own transaction: the acceptance
        // record is saved first, then the remote resolve.
        selfBean.updateAcceptanceRecord(acceptanceRecord);
        // 化解风险
        selfBean.resolveRisk(sourceIdList);
    }

    /**
     * Transactional wrapper for the acceptance record update, reached only through selfBean.
     */
    @Transactional
    public void updateAcceptanceRecord(RRiskAcceptanceRecord acceptanceRecord) {
        riskAcceptanceRecordService.updateById(acceptanceRecord);
    }

    /**
     * Transactional wrapper for the remote resolve call, reached only through selfBean.
     */
    @Transactional
    public void resolveRisk(List<Long> sourceIdList) {
        riskProvider.resolveRiskOfCommon(sourceIdList);
    }

    /**
     * 更新指定的风险
     */
    private void updateRisk(RRiskBasicSource risk, GSafetyDeviceSelfCheck latestPassed, Boolean isAdd, Boolean isReturn) {
        // Replacing a risk means resolving it if its status is 1, then generating a new one; other
        // statuses are not resolved but a new risk is still made.
        if (latestPassed == null) {
            // 风险处于风险状态，进行风险化解
            if (risk.getStatus() == 1) {
                resolveRisk(risk, isAdd, isReturn);
            }
            // With no self-check, the new risk keeps the old risk's business start date, so its
            // start does not move forward.
            selfBean.genNewRisk(risk.getCid(), null, risk.getBusinessStartDate());
            selfBean.changeRiskStatus();
        } else {
            // 风险处于风险状态，进行风险化解
            if (risk.getStatus() == 1) {
                // The return flag is passed through here, unlike the within-nine-months branch.
                resolveRisk(risk, isAdd, isReturn);
            }
            // 新增风险
            selfBean.genNewRisk(risk.getCid(), latestPassed, null);
            // The new risk is tied to the stale record and starts from its check date, followed by
            // the same status recalculation.
            selfBean.changeRiskStatus();
        }
    }

}
