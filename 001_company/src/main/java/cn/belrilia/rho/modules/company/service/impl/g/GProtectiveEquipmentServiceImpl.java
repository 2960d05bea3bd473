/*
 * Manages personal protective equipment self-check records for a company: listing them with their
 * files, validating and saving new or edited records, returning them, and keeping a related risk
 * in step. Saving goes through paramCheck, then the transactional save, then risk maintenance for
 * pilot companies, then the key-factor audit upsert. Returning sets status 2, maintains the risk
 * and writes an operate log. Risk maintenance compares the latest check with a nine-month
 * threshold and then resolves, replaces or creates a risk through remote providers. Transactional
 * steps are called through the lazily injected selfBean so that Spring applies their transactions.
 */
package cn.belrilia.rho.modules.company.service.impl.g;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3OneVo;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.g.GEquipmentSelfCheckMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.g.IGProtectiveEquipmentService;
import cn.belrilia.rho.modules.company.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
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
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckEditParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckReturnParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;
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

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 个人防护用品自检表 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class GProtectiveEquipmentServiceImpl extends ServiceImpl<GEquipmentSelfCheckMapper, GEquipmentSelfCheck> implements IGProtectiveEquipmentService {


    @DubboReference
    private ISysFileProvider sysFileProvider;
    @DubboReference
    private IRiskProvider riskProvider;
    @DubboReference
    private ISysChangeLogProvider sysChangeLogProvider;
    @DubboReference
    private ISysBusinessOperateLogProvider businessOperateLogProvider;
    /**
     * Resolved from the registry named public_nacos, unlike the other remote references, which
     * name no registry.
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
    private GProtectiveEquipmentServiceImpl selfBean;
    /**
     * Bound compared with the parsed file size string; the test is strict, so a size equal to the
     * bound is accepted.
     */
    private final static long MAX_FILE_SIZE = 3145728L;
    /**
     * Lower-case extensions accepted for both files; paramCheck lower-cases the stored extension
     * before the lookup, so PDF or Png also pass.
     */
    private static final Set<String> SUPPORT_FILE_TYPES = new HashSet<>(Arrays.asList("pdf", "jpg", "jpeg", "png"));


    @Override
    public LayuiGridData<GEquipmentSelfCheckListVo> getSelfCheckList(GEquipmentSelfCheckListParam param) {

        List<GEquipmentSelfCheckListVo> voList = baseMapper.getSelfCheckList(param);
        // Gathers the distinct non-null file ids of both file columns across all rows, so one
        // remote call fetches every file. Example: rows (5,7) and (5,null) give {5,7}.
        Set<Long> fileIds = voList.stream()
                .flatMap(item -> Stream.of(item.getCertificateFile(), item.getCommitmentFile()))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // 批量查询所有文件
        if (CollectionUtil.isNotEmpty(fileIds)) {
            String idsStr = fileIds.stream().map(String::valueOf).collect(Collectors.joining(","));
            // Ids absent from the provider's reply map to null, leaving that row's file view
            // empty.
            Map<Long, SysFileVo> fileVoMap = sysFileProvider.getFileVoByIds(idsStr).stream()
                    .collect(Collectors.toMap(SysFileVo::getId, vo -> vo));

            // 批量填充文件信息
            voList.forEach(vo -> {
                vo.setCertificateFileVo(fileVoMap.get(vo.getCertificateFile()));
                vo.setCommitmentFileVo(fileVoMap.get(vo.getCommitmentFile()));
            });
        }
        // An empty result returns an empty grid; the file lookup above is skipped then, because no
        // ids exist.
        if (CollectionUtil.isEmpty(voList)) return new LayuiGridData<>();
        return new LayuiGridData(voList, Integer.valueOf(param.getPage()), Integer.valueOf(param.getLimit()));
    }

    @Override
    public void addOrEditOneSelfCheck(GEquipmentSelfCheckEditParam param) {
        // Validation runs before anything is read or written, so bad input leaves the record and
        // the risk untouched.
        paramCheck(param);

        GEquipmentSelfCheck selfCheck = baseMapper.selectById(param.getId());
        // An id with no stored row leads to an insert; otherwise the loaded entity is edited.
        Boolean isAdd = selfCheck == null;

        // The company is checked before the save commits, so a missing one stores nothing.
        BCompany company = companyService.getById(param.getCid());
        if (company == null) {
            throw new ServiceException("未找到有效的医院");
        }

        // 事务处理
        selfCheck = selfBean.addOrEditOneselfCheck(param, isAdd, selfCheck);

        // 只有试点单位才需要维护风险
        // Objects.equals keeps a null pilot flag from unboxing. Only the value 1 triggers risk
        // maintenance.
        if (Objects.equals(company.getIsPilotUnit(), 1)) {
            // 维护风险
            selfBean.maintainSelfCheckRisk(param.getCid(), RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), isAdd, false);
        }

        // 添加关键要素审核记录
        addKeyFactorAudit(selfCheck.getCid(), selfCheck.getId());
    }

    /**
     * Public and transactional so that calls through selfBean run the save in a transaction. An
     * edit keeps the loaded entity's other fields and sets status 1, while an insert sets no
     * status. Returns the saved entity, whose cid and id the audit step reads afterwards.
     */
    @Transactional
    public GEquipmentSelfCheck addOrEditOneselfCheck(GEquipmentSelfCheckEditParam param, Boolean isAdd, GEquipmentSelfCheck selfCheck) {
        if (isAdd) {
            // 不存在就新增
            selfCheck = new GEquipmentSelfCheck()
                    .setCid(param.getCid())
                    .setCheckTime(param.getCheckTime())
                    .setCertificateFile(param.getCertificateFile())
                    .setName(param.getName())
                    .setPhone(param.getPhone())
                    .setCommitmentFile(param.getCommitmentFile());
            // cid is set only on insert, so an edit never changes the company of an existing
            // record.
            baseMapper.insert(selfCheck);
        } else {
            // 存在就修改
            selfCheck.setId(param.getId())
                    .setCheckTime(param.getCheckTime())
                    .setCertificateFile(param.getCertificateFile())
                    .setName(param.getName())
                    .setPhone(param.getPhone())
                    .setCommitmentFile(param.getCommitmentFile())
                    .setStatus(1);
            baseMapper.updateById(selfCheck);
        }
        return selfCheck;
    }

    /**
     * Upserts the key-factor audit tied to this record. An audit found by business id is reused,
     * so repeated edits update one audit instead of adding more. Company name and address are
     * refreshed each time, and the status is set to not needing audit.
     */
    private void addKeyFactorAudit(Long cid, Long checkId) {
        BCompany company = companyService.getById(cid);
        if (company == null) {
            throw new ServiceException("未找到有效的医院");
        }

        RKeyFactorAudit oneByBusinessId = keyFactorAuditService.getOneByBusinessId(checkId);
        RKeyFactorAudit keyFactorAudit = oneByBusinessId != null ? oneByBusinessId : new RKeyFactorAudit();
        keyFactorAudit.setCid(cid);
        keyFactorAudit.setCompanyName(company.getName());
        keyFactorAudit.setCompanyAddress(company.getAddress());
        keyFactorAudit.setType(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue());
        keyFactorAudit.setStatus(KeyFactoAuditStatusEnum.NOT_NEED_AUDIT.getCode());
        keyFactorAudit.setBusinessId(checkId);
        keyFactorAudit.setUpdateDate(new Date());

        keyFactorAuditService.addOrUpdateOneAudit(keyFactorAudit);
    }


    /**
     * Checks run in order and stop at the first failure: check time not in the future, both files
     * found, extensions allowed, sizes within the bound, then cid present.
     */
    private void paramCheck(GEquipmentSelfCheckEditParam param) {
        // 自检时间不能大于当前时间
        if (param.getCheckTime().isAfter(LocalDateTime.now())) {
            throw new ServiceException("自检时间不能大于当前时间");
        }

        // 承诺书文件 与 佐证材料文件 必须能查询到
        SysFileVo commitmentFile = sysFileProvider.getFileById(param.getCommitmentFile());
        SysFileVo certificateFile = sysFileProvider.getFileById(param.getCertificateFile());
        // Both files are fetched first and then checked together, so either unknown id gives the
        // same error.
        if (certificateFile == null || commitmentFile == null) {
            throw new ServiceException("文件ID不合法");
        }

        // 校验文件类型
        String commitmentExt = commitmentFile.getFileExt();
        if (commitmentExt == null || !SUPPORT_FILE_TYPES.contains(commitmentExt.toLowerCase())) {
            throw new ServiceException("不支持的承诺书文件类型");
        }

        String certificateExt = certificateFile.getFileExt();
        if (certificateExt == null || !SUPPORT_FILE_TYPES.contains(certificateExt.toLowerCase())) {
            throw new ServiceException("不支持的佐证材料文件类型");
        }

        // 校验文件大小
        if (Long.parseLong(commitmentFile.getFileSize()) > MAX_FILE_SIZE) {
            throw new ServiceException("承诺书文件过大");
        }
        // File sizes arrive as strings; Long.parseLong throws NumberFormatException on a
        // non-numeric value rather than a ServiceException.
        if (Long.parseLong(certificateFile.getFileSize()) > MAX_FILE_SIZE) {
            throw new ServiceException("佐证材料文件过大");
        }

        // cid 不能为空
        if (param.getCid() == null) {
            throw new ServiceException("cid不能为空");
        }
    }


    @Override
    public LayuiGridData<GEquipmentSelfCheckLogListVo> getSelfCheckLog(GEquipmentSelfCheckLogListParam param) {

        // PageHelper keeps the paging request per thread for the next query; clearPage afterwards
        // keeps it from reaching a later query on the same thread.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<GEquipmentSelfCheckLogListVo> voList = sysChangeLogProvider.getEquipmentSelfCheckLog(param);
        PageHelper.clearPage();

        if (CollectionUtil.isEmpty(voList)) return new LayuiGridData<>();
        return new LayuiGridData(voList, Integer.valueOf(param.getPage()), Integer.valueOf(param.getLimit()));
    }

    @Override
    public GEquipmentSelfCheckOneVo getOneById(Long id) {
        GEquipmentSelfCheckOneVo vo = baseMapper.selectVoById(id);

        // Each file is fetched with its own remote call, unlike the batched lookup in the list
        // method.
        SysFileVo certificateFile = sysFileProvider.getFileById(vo.getCertificateFile());
        SysFileVo commitmentFile = sysFileProvider.getFileById(vo.getCommitmentFile());
        vo.setCertificateFileVo(certificateFile)
                .setCommitmentFileVo(commitmentFile);
        return vo;
    }

    /**
     * Unlike the save path, this maintains the risk without checking the pilot flag and calls it
     * directly rather than through selfBean. The log is written last, after the record and the
     * risk are updated.
     */
    @Override
    public void returnSelfCheck(GEquipmentSelfCheckReturnParam param) {
        GEquipmentSelfCheck selfCheck = baseMapper.selectById(param.getId());
        if (selfCheck == null) {
            throw new ServiceException("自检信息不存在");
        }
        // Status 2 is what a return sets; addOrEditOneselfCheck sets it back to 1 on the next
        // edit.
        selfCheck.setStatus(2);
        baseMapper.updateById(selfCheck);
        // 维护风险
        maintainSelfCheckRisk(selfCheck.getCid(), RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), false, true);


        // 新增业务操作日志
        //      日志类型, 退回 value
        //      业务id = 防护记录id
        addBusinessOperateLog(param.getLoginUserId(), selfCheck);
    }

    /**
     * Logs the return under the key-factor audit module. If the login user is not found, operator
     * name and company stay null instead of failing.
     */
    private void addBusinessOperateLog(Long loginUserId, GEquipmentSelfCheck selfCheck) {

        OrganizationUserV3OneVo loginUser = organizationUserService.getOrganizationUserOne(loginUserId);

        SysBusinessOperateLog log = new SysBusinessOperateLog();
        log.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_3.getValue());
        log.setCid(selfCheck.getCid());
        log.setBusinessId(selfCheck.getId());
        log.setType(SysBusinessOperateLogTypeEnum.BACK.getValue());
        log.setOperator(loginUser != null ? loginUser.getUsername() : null);
        log.setOperatorCompanyName(loginUser != null ? loginUser.getOname() : null);
        log.setReason(null);

        businessOperateLogProvider.addOrUpdateLog(log);

    }


    /**
     * 维护个人防护用品自检风险
     *
     * @param isAdd    是否是 【新增】 逻辑
     */
    public void maintainSelfCheckRisk(Long cid, Integer riskType, Boolean isAdd, Boolean isReturn) {
        // 最新的通过的定检
        GEquipmentSelfCheck latestPassed = baseMapper.selectLatestSelfCheckByCid(cid);
        // 现有风险：个人防护用品自检风险
        RRiskBasicSource currentRisk = riskSourceService.getUnResolveSelfCheckRisk(riskType, cid);

        // Four outcomes. No record and no open risk creates a risk; no record with a risk hands
        // over to updateRisk; a check within nine months resolves a risk of status 1; an older
        // check creates or replaces a risk. Example: a check 10 months ago with no risk gives a
        // new risk starting at that check date.
        if (latestPassed == null) { // 表无数据
            if (currentRisk == null) { // 风险也无数据
                // 生成新风险
                // 最后定检id为null，源业务id待定，备注默认系统生成
                selfBean.genNewRisk(cid, null, null);
                // 调整数据看板
                selfBean.changeRiskStatus();
            } else {
                // Passes null as the latest check, so the replacement risk keeps the old risk's
                // start date.
                updateRisk(currentRisk, null, isAdd, isReturn);
            }
        } else {

            LocalDateTime checkTime = latestPassed.getCheckTime();// 定检时间
            LocalDateTime threshold = LocalDateTime.now().minusMonths(9L);// 定检提醒阈值
            // isAfter is strict, so a check exactly at the threshold instant counts as older.
            // Example: today minus 8 months is after the threshold and leads to resolution; minus
            // 10 months falls to the else branch.
            if (checkTime.isAfter(threshold)) {// 最近一次的合格定检在 9 months 内
                if (currentRisk != null && currentRisk.getStatus() == 1) {
                    // 风险化解, 自动填充化解信息
                    resolveRisk(currentRisk, isAdd, isReturn);
                }
            } else {// 定检时间在 9 months 以前
                if (currentRisk == null) { // 风险也无数据
                    // 生成新风险
                    // 最后定检id，源业务id有值，备注默认系统生成
                    selfBean.genNewRisk(cid, latestPassed, null);
                    // 调整数据看板
                    selfBean.changeRiskStatus();
                } else {
                    updateRisk(currentRisk, latestPassed, isAdd, isReturn);
                }
            }
        }
    }


    /**
     * 新生成个人防护用品自检风险
     */
    @Transactional
    public void genNewRisk(Long cid, GEquipmentSelfCheck latestPassed, LocalDate startTime) {
        // 是否存在数据
        Boolean existData = latestPassed != null;

        AddRiskForCommonParam genParam = new AddRiskForCommonParam();
        genParam.setCid(cid);
        genParam.setThirdOrgId(null);
        genParam.setBusinessId(existData ? latestPassed.getId() : null);
        genParam.setSubBusinessId(null);
        // The name tells the two cases apart: with a record, the check is about to lapse; without
        // one, no check was done in time.
        genParam.setName(existData ? "个人防护用品自检即将失效" : "未及时开展个人防护用品自检");
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setType(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue());
        genParam.setFinderName("系统");
        genParam.setDescription(null);
        genParam.setFiles(null);
        // Start date precedence: the given startTime, else the date part of the latest check time,
        // else null. Example: updateRisk with no record passes the old risk's start date, which
        // wins here.
        genParam.setStartTime(startTime != null ? startTime : (existData ? latestPassed.getCheckTime().toLocalDate() : null));// 开始时间
        genParam.setIsGenerateByData(existData ? 1 : 0);// 是否根据数据生成风险

        riskProvider.genRiskOfCommon(List.of(genParam));
    }

    /**
     * 按当前年份调整数据看板风险状态
     */
    @Transactional
    public void changeRiskStatus() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        // The parameter is created fresh, so the year is filled with the current calendar year
        // whenever it is unset.
        if (param.getYear() == null) {
            param.setYear(LocalDate.now().getYear());
        }
        riskAboutStatusManagerProvider.changeRiskStatus(param);
    }


    /**
     * 风险化解，自动填充化解信息
     */
    private void resolveRisk(RRiskBasicSource risk, Boolean isAdd, Boolean isReturn) {
        // One-element list, reused for both the acceptance lookup and the final resolve call.
        List<Long> sourceIdList = List.of(risk.getId());

        // 获取风险验收记录
        List<RRiskAcceptanceRecord> acceptanceRecordList = riskAcceptanceRecordService.getAcceptRecordListBySourceIds(sourceIdList);
        // 风险验收记录为空则无法化解
        if (CollectionUtil.isEmpty(acceptanceRecordList)) {
            // Throwing here stops risk maintenance; in the save path this happens after the
            // transactional save has already returned.
            throw new ServiceException("风险验收记录为空，风险化解失败");
        } else {
            // 填充验收信息
            RRiskAcceptanceRecord acceptanceRecord = acceptanceRecordList.get(0);
            // Only the first acceptance record is filled in and submitted; any others are left as
            // they are.
            acceptanceRecord.setAcceptanceDate(LocalDate.now());// 验收日期
            acceptanceRecord.setRequireFinishTime(risk.getRequireFinishTime());// 要求完成时间
            acceptanceRecord.setActualFinishTime(LocalDate.now());// 实际完成时间
            acceptanceRecord.setSubmitTime(LocalDateTime.now());// 提交时间
            acceptanceRecord.setStatus(AcceptanceRecordStatusEnum.DONE.getValue());// 状态修改为【已完成】
            acceptanceRecord.setAcceptanceResult(AcceptanceRecordResultEnum.PASS.getValue());// 验收状态修改为【通过】
            // Director and measure are filled only when no director is set, so values a user
            // entered are kept. Return takes precedence over add in the measure text: isReturn
            // false with isAdd true gives 新增, and both false gives 修改.
            if (StringUtils.isEmpty(acceptanceRecord.getReformDirectorName())) {
                acceptanceRecord.setReformDirectorName(ShiroUtil.getLoginUserSuperuserName());// 整改负责人
                String typeStr = isReturn ? "退回" : (isAdd ? "新增" : "修改");
                String measureStr = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + "，"
                        + typeStr + "了安全装置和警示标识自查记录";// 整改措施
                acceptanceRecord.setReformMeasure(measureStr);
            }

            // 提交验收记录信息
            selfBean.updateAcceptanceRecord(acceptanceRecord);
            // 化解风险
            selfBean.resolveRisk(sourceIdList);
        }
    }

    /**
     * These two wrappers let the record update and the risk resolution each run in a transaction
     * when called through selfBean, record first and resolution second.
     */
    @Transactional
    public void updateAcceptanceRecord(RRiskAcceptanceRecord acceptanceRecord) {
        riskAcceptanceRecordService.updateById(acceptanceRecord);
    }

    @Transactional
    public void resolveRisk(List<Long> sourceIdList) {
        riskProvider.resolveRiskOfCommon(sourceIdList);
    }

    /**
     * 根据定检信息修改已有风险数据
     */
    private void updateRisk(RRiskBasicSource risk, GEquipmentSelfCheck latestPassed, Boolean isAdd, Boolean isReturn) {
        // Reached only with an existing risk. In both branches a risk of status 1 is resolved
        // first, then a new risk is always generated and the board refreshed, so a risk with any
        // other status is still followed by a new one.
        if (latestPassed == null) { // 表无数据
            if (risk.getStatus() == 1) {
                // 风险化解，自动填充化解信息
                resolveRisk(risk, isAdd, isReturn);
            }
            // 生成新风险
            // 最后定检id为null，源业务id待定，备注默认系统生成
            // 需要传入老风险单的浮动开始时间，用于生成新的风险单
            selfBean.genNewRisk(risk.getCid(), null, risk.getBusinessStartDate());
            // 调整数据看板
            selfBean.changeRiskStatus();

        } else {
            // With a record, the null startTime lets genNewRisk start the new risk at the latest
            // check date.
            if (risk.getStatus() == 1) {
                // 风险化解，自动填充化解信息
                resolveRisk(risk, isAdd, isReturn);
            }
            // 生成新风险
            // 最后定检id为last，源业务id待定，备注默认系统生成
            selfBean.genNewRisk(risk.getCid(), latestPassed, null);
            // 调整数据看板
            selfBean.changeRiskStatus();
        }
    }
}
