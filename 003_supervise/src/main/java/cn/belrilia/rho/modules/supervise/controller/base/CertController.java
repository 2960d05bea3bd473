/*
 * Endpoints for staff certificates: one generates a certificate for a staff record, one reads a
 * stored certificate by id, and one previews certificate data for a staff record. Each one
 * requires the staff.edit permission and wraps the service result in a success response without
 * further checks. Generation goes through CertService and is recorded through the Log annotation,
 * while both read endpoints go through ICCertService.
 */
package cn.belrilia.rho.modules.supervise.controller.base;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.service.c.ICCertService;
import cn.belrilia.rho.modules.supervise.service.cert.CertService;
import cn.belrilia.rho.modules.sys.model.c.param.GenCertParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CCertVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 12, author = "xxx")
@Api(tags = "员工：证书")
@RestController
@RequestMapping("/cert")
@AllArgsConstructor
public class CertController extends ControllerSupport {

    /**
     * Handles generation only; both read endpoints use certInfoService.
     */
    private final CertService certService;
    private final ICCertService certInfoService;

    @ApiOperation(value = "生成证书")
    @RequiresPermissions(value = "staff.edit")
    @PostMapping(value = "/genCert")
    @Log(
            type = LogTypeEnum.type_opt_add,
            logModule = LogModuleTypeEnum.com_base_staff,
            title = "员工：证书-生成证书"
    )
    public ResponseData<CCertVo> genCert(@RequestBody GenCertParam param) {
        // Only the staff base info id is taken from the request body; any other fields of
        // GenCertParam are ignored here.
        CCertVo cCertVo = certService.genCert(param.getStaffBaseInfoId());
        return ResponseData.success(cCertVo);
    }

    @ApiOperation(value = "查看证书")
    @RequiresPermissions(value = "staff.edit")
    @GetMapping(value = "/getCert")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "certId", value = "证书id", required = true, dataTypeClass = String.class)
    })
    public ResponseData<CCertVo> getCert(Long certId) {
        // Whatever the service returns, null included, is wrapped as success, since this method
        // makes no existence check.
        CCertVo cCertVo = certInfoService.getCert(certId);
        return ResponseData.success(cCertVo);
    }

    @ApiOperation(value = "预览证书数据")
    @RequiresPermissions(value = "staff.edit")
    @GetMapping(value = "/previewCertificateData")
    public ResponseData<CCertVo> previewCertificateData(Long staffBaseInfoId) {
        // Takes a staff base info id, not a certificate id, and returns certificate data built for
        // that staff record.
        CCertVo cCertVo = certInfoService.previewCertificateData(staffBaseInfoId);
        return ResponseData.success(cCertVo);
    }

}
