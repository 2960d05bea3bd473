/*
 * Spring component that serves staff-archive admin requests by calling the staff, health-check,
 * dose, work-experience, training-certificate and company services. Most methods pass their
 * parameter straight to one service and return its answer unchanged. The four archive list methods
 * differ: each first fetches a page of rows, then looks up companies and attaches a StaffCompanyVo
 * to every row whose cid matches. The class-level annotation makes methods run in read-only
 * transactions, while editStaffFullInfo, getInfo and editStaffInfo declare their own read-write
 * ones. All services arrive through the constructor and are held in final fields.
 */
package cn.belrilia.rho.modules.supervise.manage.staff;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.supervise.model.c.param.StaffStatisticsAdminParam;
import cn.belrilia.rho.modules.supervise.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.CHealthCheckDataVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.CStaffWorkExperienceAdminVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.CTrainingCertVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffInfoAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffPageAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffArchiveListAdminVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffDetailInfoVo;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.b.IBStatisticService;
import cn.belrilia.rho.modules.supervise.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.supervise.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsAdminVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 员工相关Manager
 *
 */
@Component
@Transactional(readOnly = true)
public class StaffManager {
    private static final Logger log = LoggerFactory.getLogger(StaffManager.class);
    /**
     * Batch company lookup used by the dose, work-experience and certificate lists, each passing
     * the distinct cids of one result page.
     */
    private final IBCompanyService companyService;
    /**
     * Backs most delegating methods here and also the company lookup in getHealthList, which asks
     * by staff id rather than by cid.
     */
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService cStaffService;
    private final IBStatisticService bStatisticService;
    private final ICHealthCheckDataService healthCheckDataService;
    private final ICDoseDataService doseDataService;
    private final ICStaffWorkExperienceService cStaffWorkExperienceService;
    private final ICTrainingCertService cTrainingCertService;


    /**
     * 员工档案列表
     *
     * @param param 分页参数:随机查询条件
     */
    public LayuiGridData<StaffArchiveListAdminVo> getStaffArchiveList(StaffPageAdminParam param) {
        // Pure delegation: paging, filtering and the grid shape all come from the service, and
        // this class adds nothing to the rows.
        return staffBaseInfoService.getStaffArchiveList(param);
    }

    /**
     * 岗位员工档案列表，支持分页和查询条件
     */
    public LayuiGridData<StaffArchiveListAdminVo> getPostStaffArchiveList(StaffPageAdminParam param) {
        return staffBaseInfoService.getPostStaffArchiveList(param);
    }

    /**
     * Runs in the class-level read-only transaction like the other lookups; it differs from the
     * archive list only in the service query and the StaffChooseListVo row type.
     */
    public LayuiGridData<StaffChooseListVo> getChooseList(StaffPageAdminParam param) {
        return staffBaseInfoService.getChooseList(param);
    }

    /**
     * 新增&编辑员工基础信息
     */
    @Transactional
    public StaffArchiveListVo editStaffFullInfo(CStaffBaseInfoEditParam param) {
        // The method-level annotation overrides the class-level read-only setting with a
        // read-write transaction, so writes made by editInfo commit when this method returns
        // normally.
        return staffBaseInfoService.editInfo(param);
    }

    /**
     * 员工详情
     */
    @Transactional
    public StaffDetailInfoVo getInfo(StaffInfoAdminParam param) {
        // Runs in a read-write transaction, unlike the other getters; if the service returns null,
        // the gen calls below throw NullPointerException.
        StaffDetailInfoVo result = staffBaseInfoService.getInfo(param);
        // The four gen steps run on the fetched object in place, and result is returned only after
        // all of them have run.
        result.genSex();
        result.genAge();
        result.genPhone();
        result.genIdcard();
        return result;
    }

    /**
     * 员工-岗位信息详情
     */
    public StaffAcVo getAcInfo(StaffAcInfoParam param) {
        return staffBaseInfoService.getAcInfo(param);
    }


    /**
     * 人员信息统计
     */
    public StaffArchiveStatisticsAdminVo getStaffArchiveStatistics(StaffStatisticsAdminParam param) {
        return staffBaseInfoService.getStaffArchiveStatistics(param);
    }

    /**
     * 人员-证件条件计算验证
     */
    public CertConditionVo getCertCondition(CertConditionParam param) {
        return staffBaseInfoService.getOneCertCondition(param);
    }

    /**
     * 员工档案 > 健康检查列表，附带所在公司信息
     */
    public LayuiGridData<CHealthCheckDataVo> getHealthList(CHealthCheckQueryParam param) {
        // The page of health-check rows is fetched first; companies are then looked up for the
        // staff member named by staffBaseInfoId, not for the cids on the page.
        LayuiGridData<CHealthCheckDataVo> result = healthCheckDataService.getListForArchive(param);

        // There is no empty-page check here, so the company query runs even when the page has no
        // rows.
        List<StaffCompanyVo> staffCompanyList = staffBaseInfoService.getStaffCompanyList(new StaffInfoAdminParam().setId(param.getStaffBaseInfoId()));
        // Keyed by cid; Collectors.toMap throws IllegalStateException if two entries share a cid.
        Map<Long, StaffCompanyVo> staffCompanyVoMap = staffCompanyList.stream().collect(Collectors.toMap(StaffCompanyVo::getCid, v -> v));
        for (CHealthCheckDataVo vo : result.getData()) {
            // Rows whose cid has no matching company keep their staffCompanyVo untouched and are
            // neither dropped nor rejected.
            if (staffCompanyVoMap.containsKey(vo.getCid())) {
                vo.setStaffCompanyVo(staffCompanyVoMap.get(vo.getCid()));
            }
        }
        return result;
    }

    /**
     * 员工档案 > 剂量列表，附带所在公司信息
     */
    public LayuiGridData<CDoseDataVo> getDoseList(CDoseQueryParam param) {
        LayuiGridData<CDoseDataVo> result = doseDataService.getDoseListForArchive(param);
        // Collects distinct cids so the company query runs once per page; for example, rows with
        // cids 5, 5, 7 give [5, 7] and a single listForStaffArchive call.
        List<Long> cidList = result.getData().stream().map(CDoseDataVo::getCid).distinct().collect(Collectors.toList());
        // An empty page yields an empty cid list, so the company lookup is skipped and the empty
        // grid is returned as is.
        if (CollUtil.isNotEmpty(cidList)) {
            List<StaffCompanyVo> staffCompanyList = companyService.listForStaffArchive(cidList);
            // Same cid-keyed map as in getHealthList; duplicate cids in the service's answer would
            // make toMap throw.
            Map<Long, StaffCompanyVo> staffCompanyVoMap = staffCompanyList.stream().collect(Collectors.toMap(StaffCompanyVo::getCid, v -> v));
            for (CDoseDataVo vo : result.getData()) {
                if (staffCompanyVoMap.containsKey(vo.getCid())) {
                    vo.setStaffCompanyVo(staffCompanyVoMap.get(vo.getCid()));
                }
            }
        }
        return result;
    }

    /**
     * 员工档案 > 工作经验列表，附带所在公司信息
     */
    public LayuiGridData<CStaffWorkExperienceAdminVo> getWorkExperienceList(CStaffWorkExperiencePageParam param) {
        LayuiGridData<CStaffWorkExperienceAdminVo> result = cStaffWorkExperienceService.getListForArchive(param);
        // Same enrichment as getDoseList: distinct cids from the page, one batch company query,
        // then per-row matching by cid.
        List<Long> cidList = result.getData().stream().map(CStaffWorkExperienceAdminVo::getCid).distinct().collect(Collectors.toList());
        if (CollUtil.isNotEmpty(cidList)) {
            List<StaffCompanyVo> staffCompanyList = companyService.listForStaffArchive(cidList);
            Map<Long, StaffCompanyVo> staffCompanyVoMap = staffCompanyList.stream().collect(Collectors.toMap(StaffCompanyVo::getCid, v -> v));
            for (CStaffWorkExperienceAdminVo vo : result.getData()) {
                if (staffCompanyVoMap.containsKey(vo.getCid())) {
                    vo.setStaffCompanyVo(staffCompanyVoMap.get(vo.getCid()));
                }
            }
        }
        return result;
    }

    /**
     * 员工档案 > 证书列表，附带所在公司信息
     */
    public LayuiGridData<CTrainingCertVo> getCertList(CTrainingCertPageParam param) {
        LayuiGridData<CTrainingCertVo> result = cTrainingCertService.getListForArchive(param);
        // Identical cid enrichment to the dose and work-experience lists, so a change to the
        // matching rule has to be made in all three, plus the staff-based variant in
        // getHealthList.
        List<Long> cidList = result.getData().stream().map(CTrainingCertVo::getCid).distinct().collect(Collectors.toList());
        if (CollUtil.isNotEmpty(cidList)) {
            List<StaffCompanyVo> staffCompanyList = companyService.listForStaffArchive(cidList);
            Map<Long, StaffCompanyVo> staffCompanyVoMap = staffCompanyList.stream().collect(Collectors.toMap(StaffCompanyVo::getCid, v -> v));
            for (CTrainingCertVo vo : result.getData()) {
                if (staffCompanyVoMap.containsKey(vo.getCid())) {
                    vo.setStaffCompanyVo(staffCompanyVoMap.get(vo.getCid()));
                }
            }
        }
        return result;
    }

    /**
     * 更新员工基本信息
     */
    @Transactional
    public void editStaffInfo(CStaffEditParam param) {
        // Read-write transaction; it edits through cStaffService, not through staffBaseInfoService
        // as editStaffFullInfo does.
        cStaffService.editInfo(param);
    }

    /**
     * Spring injects every service through this single constructor, which lets all fields stay
     * final.
     */
    public StaffManager(IBCompanyService companyService, ICStaffBaseInfoService staffBaseInfoService, ICStaffService cStaffService, IBStatisticService bStatisticService, ICHealthCheckDataService healthCheckDataService, ICDoseDataService doseDataService, ICStaffWorkExperienceService cStaffWorkExperienceService, ICTrainingCertService cTrainingCertService) {
        this.companyService = companyService;
        this.staffBaseInfoService = staffBaseInfoService;
        this.cStaffService = cStaffService;
        this.bStatisticService = bStatisticService;
        this.healthCheckDataService = healthCheckDataService;
        this.doseDataService = doseDataService;
        this.cStaffWorkExperienceService = cStaffWorkExperienceService;
        this.cTrainingCertService = cTrainingCertService;
    }
}
