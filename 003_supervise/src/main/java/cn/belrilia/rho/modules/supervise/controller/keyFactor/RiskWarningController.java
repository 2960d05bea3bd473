/*
 * Serves the risk-resolution warning list under /risk/warning, returning statistics and list rows
 * together from the statistic service. Before the query, the area defaults to the session user's
 * area and the year is forced to the current one.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskWarningQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskWarningVo;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticService;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 关键因素画像：风险化解示警清单
 * </p>
 *
 */
@Api(tags = {"关键因素画像：风险化解示警清单"})
@ApiSupport(order = 1302, author = "dev_b")
@RestController
@RequestMapping("/risk/warning")
public class RiskWarningController extends ControllerSupport {
    @Autowired
    private IAStatisticService aStatisticService;

    @ApiOperation("列表")
    @GetMapping("/getListData")
    public ResponseData<RiskWarningVo> getStatisticAndListData(RiskWarningQueryParam param) {
        // Only the area is defaulted here; unlike the audit list, no area level is set.
        if (param.getAreaId() == null) {
            // 未指定区域时使用登录用户所在区域
            param.setAreaId(ShiroUtil.getLoginUserAreaId());
        }
        // 年度设为今年
        param.setYears(LocalDate.now().getYear());
        // Years was just overwritten from the server's local date, so any year the client sends is
        // ignored and only the current year is queried.
        return ResponseData.success(aStatisticService.getStatisticAndListData(param));
    }

}
