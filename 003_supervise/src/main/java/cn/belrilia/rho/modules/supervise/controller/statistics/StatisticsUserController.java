/*
 * Exposes one GET endpoint for account login activity, restricted by Shiro to holders of
 * statistics.account.view.
 */
package cn.belrilia.rho.modules.supervise.controller.statistics;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.model.statistics.param.AStatisticsQuaryParam;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticLoginService;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticLogin;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1600, author = "张明")
@Api(tags = "数据报表：账号统计")
@RestController
@RequestMapping("/statistics/user")
public class StatisticsUserController extends ControllerSupport {

    /**
     * Set once by the constructor; it is the only dependency and is used for the activity query.
     */
    private final IAStatisticLoginService aStatisticLoginService;

    @RequiresPermissions(value = {"statistics.account.view"})
    @ApiOperation("账号活跃度统计")
    @GetMapping("/countActiveUser")
    public ResponseData<LayuiGridData<AStatisticLogin>> countActiveUser(AStatisticsQuaryParam param) {
        // Unlike the other statistics endpoints, the service result is passed into a new
        // LayuiGridData here instead of arriving already wrapped; the query filters come straight
        // from AStatisticsQuaryParam.
        return ResponseData.success(new LayuiGridData<>(aStatisticLoginService.getListData(param)));
    }

    public StatisticsUserController(IAStatisticLoginService aStatisticLoginService) {
        this.aStatisticLoginService = aStatisticLoginService;
    }
}
