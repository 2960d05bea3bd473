/*
 * Serves the three-times project pages under /threeProject: project list, project detail, the
 * logged-in company's base record, saving a draft, submitting, and the business operate log. List,
 * detail and company lookup all take their company id from ShiroUtil.getLoginUserCid(). Both write
 * endpoints are limited by RequestLimit to one call per 5 seconds. Saving a draft only requires
 * the base info to be present. Submitting requires the base info and then checks the required
 * fields of each of the two project details, and the fields it checks depend on that detail's
 * fillType. The operate log is read from a Dubbo provider, not a local service.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.FieldCheckUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.f.IFProjectService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.f.FProjectDetailFillTypeEnum;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectEditParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 三时项目(FThreeProject)表控制层
 *
 *
 */
@RestController
@RequestMapping("/threeProject")
public class FThreeProjectController {
    /**
     * Handles the list, detail, draft and submit operations for three-times projects.
     */
    @Autowired
    private IFProjectService projectService;

    /**
     * Used only to load the BCompany record for the session's company.
     */
    @Autowired
    private IBCompanyService companyService;

    /**
     * Remote Dubbo reference, so the operate-log query goes through RPC.
     */
    @DubboReference
    private ISysBusinessOperateLogProvider operateLogProvider;

    /**
     * 1、展示三时项目列表
     */
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<FThreeTimesProjectVo>> getList(ThreeProjectQueryParam param) {
        // Overwrites any client-supplied cid so the list query carries the session's company id.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(projectService.getThreeProjectList(param));
    }

    /**
     * 展示项目详情
     */
    @GetMapping("/getDetail")
    public ResponseData<FThreeTimesProjectDetailVo> getDetail(@Validated ThreeProjectDetailQueryParam param) {
        // The cid is set after @Validated has already run on the bound param, so validation sees
        // the request value and the service sees the session value.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(projectService.getDetailByProjectId(param));
    }


    @GetMapping("/getComBaseInfo")
    public ResponseData<BCompany> getComBaseInfo(Long id) {
        // The company is looked up by the session cid, so the caller always gets their own
        // company's base record.
        return ResponseData.success(companyService.getById(ShiroUtil.getLoginUserCid()));
    }

    /**
     * 暂存
     */
    @RequestLimit(second = 5, maxCount = 1)
    @PostMapping("/edit")
    public ResponseData<String> edit(@RequestBody FThreeTimesProjectEditParam param) {
        // The draft path stops only on missing base info, returning a fail response rather than
        // throwing; no field checks run, so partial drafts can be saved.
        if (param.getBaseInfo() == null) {
            return ResponseData.fail("项目基础信息缺失！");
        }
        projectService.editThreeTimesProject(param);
        return ResponseData.success();
    }

    /**
     * 提交
     */
    @RequestLimit(second = 5, maxCount = 1)
    @PostMapping("/submit")
    public ResponseData<String> submit(@RequestBody @Validated FThreeTimesProjectEditParam param) {
        // Guards the base info before checkEmptyFields reads it; missing base info yields a fail
        // response, not an exception.
        if (param.getBaseInfo() == null) {
            return ResponseData.fail("项目基础信息缺失！");
        }
        // Each entry pairs a property name with its display label, separated by "|"; here the
        // name, type, hazard category, start date and completion date of the base info are
        // required.
        FieldCheckUtils.checkEmptyFields(param.getBaseInfo(), new String[]{
                "name|项目名称",
                "raType|项目类型",
                "occType|职业病危害类别",
                "beginDate|立项时间",
                "finishDate|竣工时间"});
        // Objects.equals is null-tolerant: a null fillType, or a null detail, falls to the else
        // branch, where fillType itself is among the required fields. Only TYPE_1 demands the
        // pre-evaluation agency, report number and report date.
        if (param.getProjectDetail1() != null && Objects.equals(param.getProjectDetail1().getFillType(), FProjectDetailFillTypeEnum.TYPE_1.getValue())) {
            FieldCheckUtils.checkEmptyFields(param.getProjectDetail1(), new String[]{
                    "fillType|设备对应预评控评填写类型",
                    "preTechName|预评技术服务机构名称",
                    "preReportNo|预评价报告书编号",
                    "preReportDate|预评报告出具时间"});
        } else {
            // Any fill type other than TYPE_1 needs only fillType and a reason for the justified
            // omission.
            FieldCheckUtils.checkEmptyFields(param.getProjectDetail1(), new String[]{
                    "fillType|设备对应预评控评填写类型", "reason|合理缺项原因"});
        }

        // Same rule as detail 1; the two details differ only in the label shown for fillType.
        if (param.getProjectDetail2() != null && Objects.equals(param.getProjectDetail2().getFillType(), FProjectDetailFillTypeEnum.TYPE_1.getValue())) {
            FieldCheckUtils.checkEmptyFields(param.getProjectDetail2(), new String[]{
                    "fillType|场所对应预评控评填写类型",
                    "preTechName|预评技术服务机构名称",
                    "preReportNo|预评价报告书编号",
                    "preReportDate|预评报告出具时间"});
        } else {
            FieldCheckUtils.checkEmptyFields(param.getProjectDetail2(), new String[]{
                    "fillType|场所对应预评控评填写类型", "reason|合理缺项原因"});
        }
        // Reached only after every field check above has returned normally.
        projectService.submitThreeTimesProject(param);
        return ResponseData.success();
    }


    /**
     * 展示操作日志列表
     */
    @GetMapping("/getOperateLogListData")
    public ResponseData<LayuiGridData<SysBusinessOperateLog>> getOperateLogListData(SysBusinessOperateLogParam param) {
        // The param is forwarded to the remote provider as bound; the controller adds no company
        // filter.
        return ResponseData.success(operateLogProvider.getPageListData(param));
    }
}
