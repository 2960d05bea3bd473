/*
 * Serves the medical-radiation employer risk report through three GET endpoints that all go to the
 * injected company statistics service: header totals, one page of list rows, and a spreadsheet
 * export. The export reuses the list query page by page and advances the page number on the same
 * parameter object, so the list and the export apply the same filters from
 * StatisticsRiskQueryParam.
 */
package cn.belrilia.rho.modules.supervise.controller.statistics;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.core.framework.utils.EasyExcelUtil;
import cn.belrilia.rho.modules.supervise.model.statistics.param.StatisticsRiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.statistics.vo.AStatisticsRiskVo;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticCompanyService;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1601, author = "xxx")
@Api(tags = "数据报表：医用放射用人单位关键因素画像与风险化解率进度表")
@RestController
@RequestMapping("/statistics/risk")
public class StatisticsRiskController extends ControllerSupport {

    /**
     * Set once by the constructor and used by all three endpoints.
     */
    private final IAStatisticCompanyService statisticCompanyService;

    /**
     * Base of the export file name; export appends the requested years value to it.
     */
    private static final String fileName = "医用放射用人单位关键因素画像与风险化解率进度表";

    @ApiOperation("表头统计")
    @GetMapping("/getCountData")
    public ResponseData<AStatisticsRiskVo> getCountData(StatisticsRiskQueryParam param) {
        return ResponseData.success(statisticCompanyService.getCountData(param));
    }

    @ApiOperation("列表")
    @GetMapping("/getListData")
    public ResponseData<LayuiGridData<AStatisticsRiskVo>> getListData(StatisticsRiskQueryParam param) {
        return ResponseData.success(statisticCompanyService.getListData(param));
    }

    @ApiOperation("导出")
    @GetMapping(value = "export", produces = "application/octet-stream")
    public void export(HttpServletResponse response, StatisticsRiskQueryParam param) {
        // Starting at 0 matters because the supplier below increments before each fetch, so the
        // first fetch asks for page 1, the next for page 2, and so on, with 50 rows each.
        param.setPage(0);
        param.setLimit(50);
        EasyExcelUtil.exportDynamicExcel(param.headField(), fileName + param.getYears(),
                AStatisticsRiskVo.class, response, () -> {
                    // Mutates the shared param, so each call made by EasyExcelUtil reads the next
                    // page; the export columns come from param.headField().
                    param.setPage(param.getPage() + 1);
                    return statisticCompanyService.getListData(param);
                });
    }

    public StatisticsRiskController(IAStatisticCompanyService statisticCompanyService) {
        this.statisticCompanyService = statisticCompanyService;
    }
}
