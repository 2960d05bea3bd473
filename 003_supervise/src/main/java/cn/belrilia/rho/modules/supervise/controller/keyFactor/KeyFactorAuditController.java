/*
 * Serves the key-factor audit screens under /keyFactorAudit: a paged list, a detail view, the
 * audit action and a paged log of business operations. The list, detail and audit calls go to the
 * injected audit service. Area levels and operation logs come from two Dubbo providers. Before
 * querying, the list fills in the area and its level from the Shiro session or from the area
 * provider. The audit stamps the logged-in username as operator. Viewing needs risk.manage.view
 * and auditing needs risk.manage.edit.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditParam;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditSearchParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditDetailVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 关键因素画像：审核列表
 */
@Api(tags = "关键因素画像：审核列表")
@ApiSupport(order = 1304, author = "dev_a")
@RestController
@RequestMapping("/keyFactorAudit")
public class KeyFactorAuditController extends ControllerSupport {
    /**
     * Set once through the constructor, while the two Dubbo references below are injected into
     * fields.
     */
    private final IRKeyFactorAuditService rKeyFactorAuditService;

    @DubboReference
    private ISysBusinessOperateLogProvider operateLogProvider;

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    @ApiOperation("列表")
    @RequiresPermissions("risk.manage.view")
    @GetMapping("/getListData")
    public ResponseData<LayuiGridData<RKeyFactorAuditVo>> getListData(RKeyFactorAuditSearchParam param) {
        // Level is set on both branches, so the service always receives a level that matches the
        // area it filters on.
        if (param.getAreaId() == null) {
            // 未指定区域时使用登录用户所在区域及其层级
            param.setAreaId(ShiroUtil.getLoginUserAreaId());
            // requireNonNull fails fast with a NullPointerException when the session has no area
            // level, instead of failing later when null is unboxed.
            param.setLevel(Objects.requireNonNull(ShiroUtil.getLoginUserAreaLevel()).intValue());
        } else {
            // An area sent by the client gets its level from the area provider, so any level sent
            // in the request is overwritten.
            param.setLevel(sysAreaProvider.getLevel(param.getAreaId()));
        }
        return ResponseData.success(rKeyFactorAuditService.getListData(param));
    }

    @ApiOperation("详情")
    @RequiresPermissions("risk.manage.view")
    @GetMapping("/getDetail")
    public ResponseData<RKeyFactorAuditDetailVo> getDetail(IdParam param) {
        return ResponseData.success(rKeyFactorAuditService.getDetail(param.getId()));
    }

    @ApiOperation("画像审核")
    @RequiresPermissions("risk.manage.edit")
    @PostMapping("/audit")
    public ResponseData<String> audit(@RequestBody RKeyFactorAuditParam param) {
        // 设置审核人
        param.setOperator(ShiroUtil.getLoginUsername());
        // The operator is assigned just before this call, so any operator sent in the body is
        // replaced by the session user.
        rKeyFactorAuditService.audit(param);
        return ResponseData.success();
    }

    @ApiOperation("操作记录列表")
    @RequiresPermissions("risk.manage.view")
    @GetMapping("/getOperateLogListData")
    public ResponseData<LayuiGridData<SysBusinessOperateLog>> getOperateLogListData(SysBusinessOperateLogParam param) {
        // The log query is passed through unchanged, with no area or user filter added here.
        return ResponseData.success(operateLogProvider.getPageListData(param));
    }

    public KeyFactorAuditController(IRKeyFactorAuditService rKeyFactorAuditService) {
        this.rKeyFactorAuditService = rKeyFactorAuditService;
    }
}
