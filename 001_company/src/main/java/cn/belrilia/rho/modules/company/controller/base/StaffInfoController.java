/*
 * Serves the /staff HTTP endpoints that read and change staff archive records for the cid of the
 * logged-in user, which ShiroUtil supplies. Reads go to the local company services or to remote
 * Dubbo providers. Writes are handed to staffProvider only after guard methods have passed.
 * checkCidRange and checkCidRangeForView require the login cid to appear in a cid list looked up
 * for a base-info id. checkStaffEdit requires that a CStaff row exists and carries the login cid.
 * Every guard throws ServiceException, so it must run before the provider call it protects. The
 * health, dose and certificate lists share one pattern: they fetch a range record for the staff
 * member and copy its history flag and newest departure time into the query before calling the
 * provider.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.core.framework.annotation.SysExportLog;
import cn.belrilia.core.framework.annotation.SysExportLogBusinessTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICStaffService;
import cn.belrilia.rho.modules.company.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.company.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffDeleteParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChangeLogParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChooseListPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCmPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffSelectInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckNameParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.StaffPostEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocationExportParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CompanyStaffArchiveStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsCMVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChangeLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffSelectInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationExportVo;
import cn.belrilia.rho.modules.sys.provider.c.ICDoseDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.IRayCertProvider;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 人员基础信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequiredArgsConstructor
@RequestMapping("/staff")
public class StaffInfoController extends ControllerSupport {
    /**
     * Lombok's RequiredArgsConstructor builds a constructor from the final fields only, so these
     * six services are injected through it.
     */
    private final ICStaffBaseInfoService cStaffBaseInfoService;
    private final ICStaffService cStaffService;
    private final ICStaffWorkExperienceService cStaffWorkExperienceService;
    private final ICTrainingCertService cTrainingCertService;
    private final IBCompanyService companyService;
    private final IBOrgService orgService;
    /**
     * The four Dubbo references are non-final, so the Lombok constructor leaves them out and Dubbo
     * fills them as remote service proxies.
     */
    @DubboReference
    private IStaffProvider staffProvider;
    @DubboReference
    private ICHealthCheckDataProvider healthCheckDataService;
    @DubboReference
    private ICDoseDataProvider doseDataProvider;
    @DubboReference
    private IRayCertProvider rayCertProvider;


    /**
     * 获取人员档案分页
     *
     * @param param 查询参数
     * @return Result<LayuiGridData < StaffArchiveListVo>>
     */
    @ApiEncrypt(request = true)
    @PostMapping("/getStaffArchiveList")
    public ResponseData<LayuiGridData<StaffArchiveListVo>> getStaffArchiveList(@RequestBody StaffCmPageParam param) {
        // Any cidList sent in the request body is replaced by a one-element list holding the login
        // cid, so the page only covers that cid.
        param.setCidList(Arrays.asList(ShiroUtil.getLoginUserCid()));
        LayuiGridData<StaffArchiveListVo> result = cStaffBaseInfoService.getStaffArchiveList(param);
        // Sex and age are derived per row after paging, so result.getData() must not be null here.
        for (StaffArchiveListVo vo : result.getData()) {
            vo.genSexAndAge();
        }
        return ResponseData.success(result);
    }


    /**
     * 员工迁移信息导出（已停用）
     *
     * @param param param
     */
    @Log(type = LogTypeEnum.type_opt_ac_info, logModule = LogModuleTypeEnum.com_base_staff, title = "人员迁移导出")
    @PostMapping("/export/rl")
    @SysExportLog(businessType = SysExportLogBusinessTypeEnum.TYPE_2)
    public void exportRlInfo(@RequestBody StaffRelocationExportParam param, HttpServletResponse response) throws IOException {
        throw new ServiceException("模板下载功能停用");
    }

    /**
     * 获取本单位导入人员模板集合
     *
     * @param list list
     * @return List<StaffRelocationExportVo>
     */
    private List<StaffRelocationExportVo> list2ExportData(List<StaffArchiveListVo> list) {
        // Maps each archive row to an export row with name and idcard, and stamps every row with
        // the login user's company name; an empty input gives an empty list, and Stream.toList
        // returns an unmodifiable list.
        List<StaffRelocationExportVo> result = list.stream().map(item -> {
            StaffRelocationExportVo exportVo = new StaffRelocationExportVo();
            exportVo.setName(item.getName());
            exportVo.setIdcard(item.getIdcard());
            exportVo.setBeCompanyName(ShiroUtil.getLoginUserCompanyName());
            return exportVo;
        }).toList();
        return result;
    }

    /**
     * 获取员工档案列表
     *
     * @param param 参数
     * @return Result<LayuiGridData < StaffArchiveListVo>>
     */
    @GetMapping("/getPostStaffArchiveList")
    public ResponseData<LayuiGridData<StaffArchiveListVo>> getPostStaffArchiveList(StaffCmPageParam param) {
        // This endpoint sets the single cid field rather than cidList, and below it fills every
        // derived field with genAll instead of only sex and age.
        param.setCid(ShiroUtil.getLoginUserCid());
        LayuiGridData<StaffArchiveListVo> result = cStaffBaseInfoService.getPostStaffArchiveList(param);
        for (StaffArchiveListVo vo : result.getData()) {
            vo.genAll();
        }
        return ResponseData.success(result);
    }


    /**
     * 获取复用人员
     *
     * @param param 入参
     * @return Result<LayuiGridData < StaffChooseListVo>>
     */
    @ApiEncrypt(response = true)
    @GetMapping("/getChooseList")
    @Log(type = LogTypeEnum.type_opt_ac_info, logModule = LogModuleTypeEnum.com_base_staff, title = "获取人员选择列表")
    public ResponseData<LayuiGridData<StaffChooseListVo>> getChooseList(StaffChooseListPageParam param) {
        // The cid from the query string is overwritten, so the choose list is always scoped to the
        // login cid.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(cStaffBaseInfoService.getChooseList(param));
    }

    /**
     * 人员编辑
     *
     * @param param param
     * @return Result
     */
    @ApiEncrypt(request = true)
    @PostMapping("/edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_staff, title = "人员基础信息编辑")
    public ResponseData edit(@RequestBody CStaffBaseInfoEditParam param) {
        // The base-info id must belong to the login cid's range. The nested CStaff row is checked
        // only when a staffEditParam is sent; without one, only the base-info check applies.
        checkCidRange(param.getId());
        if (param.getStaffEditParam() != null) {
            checkStaffEdit(param.getStaffEditParam().getId());
        }
        // The full edit is sent to the provider only after both guards have passed without
        // throwing.
        staffProvider.editStaffFullInfo(param);
        return ResponseData.success();
    }

    /**
     * c_staff_base_info 与 c_staff 新增
     *
     * @param param param
     * @return Result
     */
    @ApiEncrypt(request = true)
    @PostMapping("/add")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_staff, title = "人员基础信息新增")
    public ResponseData add(@RequestBody CStaffBaseInfoEditParam param) {
        // Source and addApiSource are forced on the server side, overriding whatever the client
        // sent. No range check is made here because the record is new.
        param.setSource(StaffSourceEnum.UNIT.getValue());
        param.setAddApiSource(1);
        if (param.getStaffEditParam() != null) {
            param.getStaffEditParam().setCid(ShiroUtil.getLoginUserCid());
        }
        if (param.getStaffEditParam() != null) {
            param.getStaffEditParam().setSource(StaffSourceEnum.UNIT.getValue());
        }
        staffProvider.addStaffFullInfo(param);
        return ResponseData.success();
    }


    /**
     * 新增管理员
     *
     * @param param p
     * @return r
     */
    @ApiEncrypt(request = true)
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_staff, title = "新增管理员")
    @PostMapping("/add/manager")
    public ResponseData addManager(@RequestBody CStaffBaseInfoEditParam param) {
        // staffEditParam is dereferenced without a null check, so it must be present in the
        // request body. Its cid is overwritten with the login cid before the provider creates the
        // manager.
        param.getStaffEditParam().setCid(ShiroUtil.getLoginUserCid());
        staffProvider.addManager(param);
        return ResponseData.success();
    }

    /**
     * 新增管理员 -> 校验名字相同
     *
     * @param param 校验参数
     * @return 校验结果
     */
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_staff, title = "校验名字是否冲突")
    @ApiEncrypt(request = true)
    @PostMapping("/add/manager/check")
    public ResponseData<Integer> addManager(@RequestBody CheckNameParam param) {
        // This is an overload of addManager that takes a CheckNameParam. It returns the provider's
        // Integer result for the name check, scoped to the login cid.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(staffProvider.checkName(param));
    }

    /**
     * 删除人员
     *
     * @param param param
     * @return Result
     */
    @Log(type = LogTypeEnum.type_opt_del, logModule = LogModuleTypeEnum.com_base_staff, title = "人员基础信息删除")
    @PostMapping("/delete")
    public ResponseData delete(@RequestBody CStaffDeleteParam param) {
        // Both ids are checked. A null staffId fails in checkStaffEdit before anything is deleted.
        checkCidRange(param.getStaffBaseInfoId());
        checkStaffEdit(param.getStaffId());
        staffProvider.deleteStaff(param);
        return ResponseData.success();
    }

    /**
     * 获取人员基础信息
     *
     * @param param param
     * @return Result<StaffArchiveListVo>
     */
    @GetMapping("/getBaseInfo")
    public ResponseData<StaffArchiveListVo> getBaseInfo(StaffInfoParam param) {
        // Order matters here. dealCidForView first sets param.cid or rejects the request, then the
        // view range check runs against the same id, and only then is the info loaded. getInfo
        // must return a non-null result for genSexAndAge.
        dealCidForView(param);
        checkCidRangeForView(param.getId());
        StaffArchiveListVo result = cStaffBaseInfoService.getInfo(param);
        result.genSexAndAge();
        return ResponseData.success(result);
    }


    /**
     * 处理用户从 档案查看入口 查看其他医院员工信息 cid
     *
     * @param param param
     */
    private void dealCidForView(StaffInfoParam param) {
        // The cid used for viewing is chosen from the ids linked to this base-info record. For
        // example, with the list [3, 7] and login cid 7, cid becomes 7. With login cid 5,
        // getStaffCid(id, 5) picks the cid. A null or empty list falls through to the exception.
        List<Long> cidListForView = cStaffBaseInfoService.getCidListForView(param.getId());
        if (CollUtil.isNotEmpty(cidListForView)) {
            // 如果包含自己的
            if (cidListForView.contains(ShiroUtil.getLoginUserCid())) {
                param.setCid(ShiroUtil.getLoginUserCid());
            } else {
                // 查看的是其他医院的人
                param.setCid(cStaffBaseInfoService.getStaffCid(param.getId(), ShiroUtil.getLoginUserCid()));
            }
            // This early return keeps the exception below for the empty-list case only.
            return;
        }
        throw new ServiceException("该人员非本医院员工，无法查看!");
    }


    /**
     * 管理员信息参数
     *
     * @param param param
     * @return r
     */
    @ApiEncrypt(response = true)
    @GetMapping("/getBaseInfo/rayManager")
    public ResponseData<StaffArchiveListVo> getRayManagerInfo(StaffInfoParam param) {
        // The manager record is loaded for the login cid only, and every derived field is filled
        // on it.
        param.setCid(ShiroUtil.getLoginUserCid());
        StaffArchiveListVo result = cStaffBaseInfoService.getRayManagerInfo(param);
        result.genAll();
        return ResponseData.success(result);
    }

    /**
     * 放射工作人员详情
     *
     * @param param p
     * @return r
     */
    @PostMapping("/getSelectInfo")
    @Log(type = LogTypeEnum.anon, logModule = LogModuleTypeEnum.com_base_staff, title = "选择人员信息（单个）")
    @RequestLimit(second = 10, maxCount = 5, msg = "请勿频繁操作", expression = "#param.cid")
    @ApiEncrypt(response = true, request = true)
    public ResponseData<StaffSelectInfo> getSelectInfoForAdding(@RequestBody StaffSelectInfoParam param) {
        // No cid is set here, so the RequestLimit expression #param.cid reads the cid sent in the
        // request body, with second = 10 and maxCount = 5. The request and the response both pass
        // through ApiEncrypt.
        return ResponseData.success(staffProvider.getSelectInfoForAdding(param));
    }


    /**
     * 人员信息统计
     *
     * @param param param
     * @return 返回统计信息
     */
    @GetMapping("/getStaffArchiveStatistics")
    public ResponseData<StaffArchiveStatisticsCMVo> getStaffArchiveStatistics(StaffStatisticsParam param) {
        // The cid is set first and then tested, so the exception fires only when the session gives
        // no login cid.
        param.setCid(ShiroUtil.getLoginUserCid());
        if (param.getCid() == null) {
            throw new ServiceException("该人员非本医院员工，无法查看");
        }
        return ResponseData.success(cStaffBaseInfoService.getStaffArchiveStatistics(param));
    }

    /**
     * 人员信息管理统计
     *
     * @param param param
     * @return 返回统计信息
     */
    @GetMapping("/getCMStaffArchiveStatistics")
    public ResponseData<CompanyStaffArchiveStatisticsVo> getCMStaffArchiveStatistics(StaffStatisticsParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // Unlike the archive statistics above, a null login cid is passed on to the service
        // unchecked.
        return ResponseData.success(cStaffBaseInfoService.getCMStaffArchiveStatistics(param));
    }


    /**
     * 人员证书是否缺失情况
     *
     * @param staffBaseInfoId baseInfoId
     * @return 返回状况
     */
    @GetMapping("/getCertCondition")
    public ResponseData<CertConditionVo> getCertCondition(Long staffBaseInfoId) {
        // The staffBaseInfoId from the query string is passed directly to rayCertProvider.
        return ResponseData.success(rayCertProvider.getCertCondition(staffBaseInfoId));
    }


    /**
     * 根据人员获取体检记录
     *
     * @param param param param
     * @return 体检记录
     */
    @GetMapping("/getList/health")
    public ResponseData<LayuiGridData<CHealthCheckData>> getHealthList(CHealthCheckQueryParam param) {
        // The range record is looked up for the requested base-info id together with the login
        // cid.
        param.setCid(ShiroUtil.getLoginUserCid());
        // 检查参数合法性 有档案历史仅能查看历史
        CStaffInfoRangeVo rangeVo = staffProvider.getStaffInfoRangeForCompany(new CStaffInfoRangeParam().setStaffBaseInfoId(param.getStaffBaseInfoId()).setCid(param.getCid()));
        // A null range record means the provider found nothing for that id and cid pair, so the
        // request is refused before any health data is read.
        if (rangeVo == null) {
            throw new ServiceException("无法查看数据");
        }
        // Copying the history flag and the newest post departure time lets the provider limit the
        // results to the permitted archive period.
        param.setOnlyHistoryStaffInfo(rangeVo.getOnlyHistoryStaffInfo());
        param.setNewestPostDepartureTime(rangeVo.getNewestPostDepartureTime());
        return ResponseData.success(healthCheckDataService.getListForArchive(param));
    }

    /**
     * 根据人员获取剂量记录
     *
     * @param param param param
     * @return 剂量记录
     */
    @GetMapping("/getList/dose")
    public ResponseData<LayuiGridData<CDoseDataVo>> getDoseList(CDoseQueryParam param) {
        // The same range lookup as the health list is used here. The dose provider returns a plain
        // result, which is wrapped in a new LayuiGridData.
        param.setCid(ShiroUtil.getLoginUserCid());
        // 检查参数合法性 有档案历史仅能查看历史
        CStaffInfoRangeVo rangeVo = staffProvider.getStaffInfoRangeForCompany(new CStaffInfoRangeParam().setStaffBaseInfoId(param.getStaffBaseInfoId()).setCid(param.getCid()));
        if (rangeVo == null) {
            throw new ServiceException("无法查看数据");
        }
        param.setOnlyHistoryStaffInfo(rangeVo.getOnlyHistoryStaffInfo());
        param.setNewestPostDepartureTime(rangeVo.getNewestPostDepartureTime());
        return ResponseData.success(new LayuiGridData<>(doseDataProvider.getDoseListForArchive(param)));
    }

    /**
     * 根据人员获取工作记录
     *
     * @return 工作记录
     */
    @GetMapping("/getList/workExperience")
    public ResponseData<LayuiGridData<CStaffWorkExperienceVo>> getWorkExperienceList(CStaffWorkExperiencePageParam param) {
        // Only the cid is forced for work experience. No range lookup is made, unlike the health,
        // dose and certificate lists.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(cStaffWorkExperienceService.getListForArchive(param));
    }

    /**
     * 根据人员获取证书集合
     *
     * @return r
     */
    @GetMapping("/getList/getCertList")
    public ResponseData<LayuiGridData<CTrainingCert>> getCertList(CTrainingCertPageParam param) {
        // Certificates follow the same range pattern. The service receives the history flag and
        // departure time set below.
        param.setCid(ShiroUtil.getLoginUserCid());
        // 检查参数合法性 有档案历史仅能查看历史
        CStaffInfoRangeVo rangeVo = staffProvider.getStaffInfoRangeForCompany(new CStaffInfoRangeParam().setStaffBaseInfoId(param.getStaffBaseInfoId()).setCid(param.getCid()));
        if (rangeVo == null) {
            throw new ServiceException("无法查看数据");
        }
        param.setOnlyHistoryStaffInfo(rangeVo.getOnlyHistoryStaffInfo());
        param.setNewestPostDepartureTime(rangeVo.getNewestPostDepartureTime());
        return ResponseData.success(cTrainingCertService.getListForArchive(param));
    }


    /**
     * 获取人员修改记录
     *
     * @param param p
     * @return r
     */
    @GetMapping("/staffChangeLoge")
    public ResponseData<LayuiGridData<StaffChangeLogVo>> getStaffChangeLog(StaffChangeLogParam param) {
        // A null or empty field list defaults to a fixed comma-separated set of column names, so
        // the change log always filters on known fields.
        if (StrUtil.isEmpty(param.getFieldValuesStr())) {
            String fieldValues = "name,phone,idcard,sex,age,birthday,head_id,ra_type,cid,org_id,work_no,post,post_status,if_ra_manager,staff_type";
            param.setFieldValuesStr(fieldValues);
        }
        // 仅能查看权限范围内人员的修改记录（数据id为人员id或其院区关联id）
        if (param.getDataIds() != null) {
            // Each dataId is tried first as a CStaff id. If it is found, its baseId is checked; if
            // not, the id itself is treated as a base-info id. For example, CStaff 42 with baseId
            // 10 checks 10, and a missing 42 checks 42. A null dataIds list skips every check.
            for (Long dataId : param.getDataIds()) {
                CStaff staff = cStaffService.getById(dataId);
                checkCidRangeForView(staff == null ? dataId : staff.getBaseId());
            }
        }
        LayuiGridData<StaffChangeLogVo> staffChangeLog = staffProvider.getStaffChangeLog(param);
        return ResponseData.success(staffChangeLog);
    }

    /**
     * 人员单位信息修改
     *
     * @param param param
     * @return r
     */
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_staff, title = "人员单位信息编辑")
    @PostMapping("/edit/company")
    public ResponseData editCompanyInfo(@RequestBody CStaffEditParam param) {
        // 防止传错误数据
        param.setCid(ShiroUtil.getLoginUserCid());
        // The row is loaded by the client-sent id so that its baseId can drive the range check; a
        // missing row stops the request before any guard runs.
        CStaff db = cStaffService.getById(param.getId());
        if (db == null) {
            throw new ServiceException("数据不存在");
        }
        // 校验 入参是否都在 权限范围
        checkCidRange(db.getBaseId());
        // 校验修改是否合法
        checkStaffEdit(param.getId());

        if (!ShiroUtil.getLoginUserCid().equals(param.getCid())) {
            throw new ServiceException("异常");
        }
        // The provider receives the param with the cid that was forced above.
        staffProvider.editStaffInfo(param);
        return ResponseData.success();
    }


    /**
     * 人员岗位状态修改
     *
     * @param param param
     * @return r
     */
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_staff, title = "放射工作人员岗位状态修改")
    @PostMapping("/edit/rps")
    public ResponseData editRayPostType(@RequestBody StaffPostEditParam param) {
        // 防止传错误数据
        param.setCid(ShiroUtil.getLoginUserCid());
        // 仅能修改当前院区人员
        CStaff db = cStaffService.getById(param.getStaffId());
        // The staff row must exist and belong to the login cid. Both failures give the same
        // message, so a caller cannot tell a missing row from a foreign one.
        if (db == null) {
            throw new ServiceException("无权编辑");
        }
        if (!db.getCid().equals(ShiroUtil.getLoginUserCid())) {
            throw new ServiceException("无权编辑");
        }
        // The provider is called only after the cid match, with param.cid already set to the login
        // cid.
        staffProvider.editRayPostType(param);
        return ResponseData.success();
    }


    /**
     * 校验修改是否合法
     * 检查是否在 权限范围
     *
     * @param staffBaseInfoId staffBaseInfoId
     */
    private void checkCidRange(Long staffBaseInfoId) {
        // CollUtil.contains returns false for a null list, so an unknown base-info id is rejected.
        // For example, the list [3, 7] with login cid 5 throws.
        Long cid = ShiroUtil.getLoginUserCid();
        List<Long> cidList = cStaffBaseInfoService.getCidList(staffBaseInfoId);
        if (!CollUtil.contains(cidList, cid)) {
            throw new ServiceException("非本院区员工信息，操作失败");
        }
    }

    /**
     * 判断 编辑人员单位信息 是否合法
     *
     * @param staffId staffId
     */
    private void checkStaffEdit(Long staffId) {
        // A null id is rejected before lookup, so getById is never called with null.
        if (staffId == null) {
            throw new ServiceException("关联数据传递错误");
        }
        // 仅能修改当前 院区 数据
        CStaff staff = cStaffService.getById(staffId);
        if (staff == null) {
            throw new ServiceException("院区关联数据不存在");
        }
        // The cids are compared with equals on Long objects. This matters because == would compare
        // references and could fail for equal values outside the Long cache range.
        if (staff != null && !staff.getCid().equals(ShiroUtil.getLoginUserCid())) {
            throw new ServiceException("院区关联数据传递错误");
        }
    }

    /**
     * 查看时检查是否在 权限范围
     *
     * @param staffBaseInfoId staffBaseInfoId
     */
    private void checkCidRangeForView(Long staffBaseInfoId) {
        // The cid list comes from getCidListForCheckRange, not the getCidList used by
        // checkCidRange, so viewing and editing may permit different cids. A null list is rejected
        // as well.
        Long cid = ShiroUtil.getLoginUserCid();
        List<Long> cidList = cStaffBaseInfoService.getCidListForCheckRange(staffBaseInfoId);
        if (!CollUtil.contains(cidList, cid)) {
            throw new ServiceException("非本院区员工信息，操作失败");
        }
    }

}
