/*
 * Maps one GET list endpoint for the other-risk list under /risk/other. It answers in the shared
 * ResponseData wrapper around a Layui grid typed to AStatisticLogin rows.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticLogin;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 关键因素画像：其他风险清单
 * </p>
 *
 */
@Api(tags = {"关键因素画像：其他风险清单"})
@ApiSupport(order = 1304, author = "xxx")
@RestController
@RequestMapping("/risk/other")
public class RiskOtherController extends ControllerSupport {
    // Takes only the generic PageParam paging fields, with no risk-specific filters.
    @ApiOperation("列表")
    @GetMapping("/getListData")
    public ResponseData<LayuiGridData<AStatisticLogin>> getListData(PageParam param) {

        return ResponseData.success(null);
    }

}
