/*
 * Serves read-only GET endpoints over staff radiation-work archives: list, basic info, key info,
 * statistics, certification conditions, and health, dose, work-experience and certificate lists.
 * Every handler requires the staff.view permission. Most handlers first pass the login user's area
 * and the requested area to areaProvider. They then overwrite the parameter's area id, level and
 * test-user flag, hand it to StaffManager, and wrap the result in ResponseData.success. The
 * health, dose and certificate lists also ask staffProvider for a per-staff data range and copy it
 * onto the parameter before delegating.
 */
package cn.belrilia.rho.modules.supervise.controller.base;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.manage.staff.StaffManager;
import cn.belrilia.rho.modules.supervise.model.c.param.StaffStatisticsAdminParam;
import cn.belrilia.rho.modules.supervise.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.CHealthCheckDataVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.CStaffWorkExperienceAdminVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.CTrainingCertVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffInfoAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffPageAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffArchiveListAdminVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffDetailInfoVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsAdminVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 监管端-人员档案管理
 * </p>
 */
@ApiSupport(order = 12, author = "xxx")
@Api(tags = "放射工作人员管理档案")
@RestController
@RequestMapping("/staff")
public class StaffInfoController extends ControllerSupport {

    /**
     * Set once by the constructor; every handler hands its final query to it.
     */
    private final StaffManager staffManager;

    /**
     * Injected through Dubbo's default registry; combines the login user's area with the requested
     * area into the area a query is allowed to use.
     */
    @DubboReference
    private ISysAreaProvider areaProvider;

    /**
     * Injected through the registry named local_nacos rather than the default one; used only by
     * the health, dose and certificate list handlers.
     */
    @DubboReference(registry = "local_nacos")
    private IStaffProvider staffProvider;

    @ApiOperation("获取人员档案列表")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getStaffArchiveList")
    public ResponseData<LayuiGridData<StaffArchiveListAdminVo>> getStaffArchiveList(StaffPageAdminParam param) {
        // The resolved area's id and level replace the client-supplied values, so the listing is
        // scoped by analysisAreaPermissions rather than by the raw request.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        Integer onlyThisArea = param.getOnlyThisArea();
        // A missing value defaults to 1, while any value the client sends, for example 0, is kept
        // unchanged.
        onlyThisArea = onlyThisArea == null? 1: onlyThisArea;
        param.setOnlyThisArea(onlyThisArea);
        // The grid data returned by the manager is passed through as the success payload without
        // further filtering here.
        LayuiGridData<StaffArchiveListAdminVo> result = staffManager.getStaffArchiveList(param);
        return ResponseData.success(result);
    }

    @ApiOperation("获取人员基础信息")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getBaseInfo")
    public ResponseData<StaffDetailInfoVo> getBaseInfo(StaffInfoAdminParam param) {
        // Same area scoping as the list endpoint before the single staff record is looked up.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());

        StaffDetailInfoVo result = staffManager.getInfo(param);
        return ResponseData.success(result);
    }

    @ApiOperation("获取人员重要信息")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getAcInfo")
    @Log(type = LogTypeEnum.anon, logModule = LogModuleTypeEnum.sup_staff_archives, title = "监管端-获取人员重要信息")
    public ResponseData<StaffAcVo> getAcInfo(StaffAcInfoParam param) {
        // Unlike the other handlers, the parameter goes to the manager unchanged, with no area
        // resolution; the @Log annotation records each call under the staff-archives log module.
        return ResponseData.success(staffManager.getAcInfo(param));
    }

    @ApiOperation("人员工作档案详情-统计")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getStaffArchiveStatistics")
    public ResponseData<StaffArchiveStatisticsAdminVo> getStaffArchiveStatistics(StaffStatisticsAdminParam param) {
        // The statistics query is scoped by the resolved area id and level, as with the list
        // endpoint.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        return ResponseData.success(staffManager.getStaffArchiveStatistics(param));
    }

    @ApiOperation("获取人员取证条件情况")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getCertCondition")
    public ResponseData<CertConditionVo> getCertCondition(CertConditionParam param) {
        // Certification conditions are computed against the resolved area, not the area the client
        // requested.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        CertConditionVo certConditionVo = staffManager.getCertCondition(param);
        return ResponseData.success(certConditionVo);
    }

    @ApiOperation("人员工作档案-体检数据列表")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getList/health")
    public ResponseData<LayuiGridData<CHealthCheckDataVo>> getHealthList(CHealthCheckQueryParam param) {
        // Area resolution must come first, because the range request below reads the already
        // overwritten area id and level from param.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        // This range request also carries the test-user flag; the dose and certificate handlers
        // build theirs without it.
        CStaffInfoRangeVo rangeVo = staffProvider.getStaffInfoRangeForAdmin(new CStaffInfoRangeParam()
                .setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser())
                .setStaffBaseInfoId(param.getStaffBaseInfoId())
                .setAreaId(param.getAreaId())
                .setLevel(param.getLevel())
        );
        // A null range aborts the request with ServiceException, so the manager is never called
        // with the history flag and departure time left unset.
        if (rangeVo == null) {
            throw new ServiceException("数据范围判断异常");
        }
        // The range says whether only historical staff information may be shown and gives the
        // newest post departure time; the manager reads both from param.
        param.setOnlyHistoryStaffInfo(rangeVo.getOnlyHistoryStaffInfo());
        param.setNewestPostDepartureTime(rangeVo.getNewestPostDepartureTime());
        return ResponseData.success(staffManager.getHealthList(param));
    }

    @ApiOperation("人员工作档案详情-剂量列表")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getList/dose")
    public ResponseData<LayuiGridData<CDoseDataVo>> getDoseList(CDoseQueryParam param) {
        // Same order as the health list: resolve the area, then request the data range with the
        // resolved id and level.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        CStaffInfoRangeVo rangeVo = staffProvider.getStaffInfoRangeForAdmin(new CStaffInfoRangeParam()
                .setStaffBaseInfoId(param.getStaffBaseInfoId())
                .setAreaId(param.getAreaId())
                .setLevel(param.getLevel())
        );
        // As with health data, a missing range stops the request before any dose data is read.
        if (rangeVo == null) {
            throw new ServiceException("数据范围判断异常");
        }
        param.setOnlyHistoryStaffInfo(rangeVo.getOnlyHistoryStaffInfo());
        param.setNewestPostDepartureTime(rangeVo.getNewestPostDepartureTime());
        return ResponseData.success(staffManager.getDoseList(param));
    }

    @ApiOperation("人员档案-工作经历列表")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getList/workExperience")
    public ResponseData<LayuiGridData<CStaffWorkExperienceAdminVo>> getWorkExperienceList(CStaffWorkExperiencePageParam param) {
        // Work experience is scoped only by area; no per-staff data range is requested for it.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        return ResponseData.success(staffManager.getWorkExperienceList(param));
    }

    @ApiOperation("人员档案-证书列表")
    @RequiresPermissions(value = {"staff.view"})
    @GetMapping(value = "/getList/getCertList")
    public ResponseData<LayuiGridData<CTrainingCertVo>> getCertList(CTrainingCertPageParam param) {
        // Area resolution precedes the range lookup so the range request uses the resolved area id
        // and level.
        SysAreaVo area = areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setAreaId(area.getId());
        param.setLevel(area.getLevel());
        CStaffInfoRangeVo rangeVo = staffProvider.getStaffInfoRangeForAdmin(new CStaffInfoRangeParam()
                .setStaffBaseInfoId(param.getStaffBaseInfoId())
                .setAreaId(param.getAreaId())
                .setLevel(param.getLevel())
        );
        if (rangeVo == null) {
            throw new ServiceException("数据范围判断异常");
        }
        // The certificate query is limited by the same history flag and departure time as the
        // health and dose lists.
        param.setOnlyHistoryStaffInfo(rangeVo.getOnlyHistoryStaffInfo());
        param.setNewestPostDepartureTime(rangeVo.getNewestPostDepartureTime());
        return ResponseData.success(staffManager.getCertList(param));
    }

    /**
     * Constructor injection supplies the manager, while the two Dubbo providers are
     * field-injected.
     */
    public StaffInfoController(StaffManager staffManager) {
        this.staffManager = staffManager;
    }
}
