/*
 * Serves the risk-resolution management list under /risk/reformItem: the list, its export, and a
 * detail screen built from several calls. The list, detail panels and statistics go to the risk
 * basic service. The bottom source list and the status history go to the source and history
 * services, and acceptance goes to the acceptance record service. Every query endpoint binds the
 * same RiskQueryParam, so one object carries the filters for the list and the detail panels alike.
 * The export runs its own export query with the page size raised and streams the rows as an xlsx
 * file.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.AcceptanceRiskParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskListExportVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskListVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicSourceHistoryService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicSourceService;

import com.alibaba.excel.EasyExcel;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 关键因素画像：风险化解管理清单
 * </p>
 *
 */
@Api(tags = {"关键因素画像：风险化解管理清单"})
@ApiSupport(order = 1300, author = "dev_b")
@RestController
@RequestMapping("/risk/reformItem")
public class RiskReformItemController extends ControllerSupport {
    // All four services are field-injected and used only by direct delegation. No request data is
    // changed on its way to them except the export limit.
    @Autowired
    private IRRiskBasicService riskBasicService;
    @Autowired
    private IRRiskBasicSourceService sourceService;
    @Autowired
    private IRRiskBasicSourceHistoryService sourceHistoryService;
    @Autowired
    private IRRiskAcceptanceRecordService acceptanceRecordService;

    @ApiOperation("列表")
    @GetMapping("/listRiskData")
    public ResponseData<LayuiGridData<RiskListVo>> listRiskData(RiskQueryParam param) {
        return ResponseData.success(riskBasicService.listRiskData(param));
    }

    @ApiOperation("详情-企业风险详情(左侧)")
    @GetMapping("/getRiskDetail")
    public ResponseData<List<RiskDetailVo>> getRiskDetail(RiskQueryParam param) {
        return ResponseData.success(riskBasicService.getRiskDetail(param));
    }

    @ApiOperation("详情-企业风险详情(左侧-用于许可管理)")
    @GetMapping("/getRiskDetailForPermitCert")
    public ResponseData<List<RiskDetailVo>> getRiskDetailForPermitCert(RiskQueryParam param) {
        // Same response shape as getRiskDetail, but served by a separate service method for the
        // license-management screen.
        return ResponseData.success(riskBasicService.getRiskDetailForPermitCert(param));
    }

    @ApiOperation("详情-企业详情及验收记录(顶部)")
    @GetMapping("/getCompanyInfoAndRiskStatistic")
    public ResponseData<RiskDetailVo> getCompanyInfoAndRiskStatistic(RiskQueryParam param) {
        return ResponseData.success(riskBasicService.getCompanyInfoAndRiskStatistic(param));
    }

    @ApiOperation("详情-风险统计数据(顶部2)")
    @GetMapping("/getRiskStatisticData")
    public ResponseData<RiskDetailStatisticDataVo> getRiskStatisticData(RiskQueryParam param) {
        return ResponseData.success(riskBasicService.getRiskStatisticData(param));
    }

    @ApiOperation("详情-source风险列表(底部)")
    @GetMapping("/listSourceByRiskId")
    public ResponseData<LayuiGridData<RiskDetailSourceVo>> listSourceByRiskId(RiskQueryParam param) {
        return ResponseData.success(sourceService.listSourceByRiskId(param));
    }

    @ApiOperation("风险状态变更记录")
    @GetMapping("/listSourceHistory")
    public ResponseData<LayuiGridData<RiskSourceHistoryVo>> listSourceHistory(RiskQueryParam param) {
        return ResponseData.success(sourceHistoryService.listSourceHistory(param));
    }

    @ApiOperation("验收")
    @PostMapping("/saveAcceptanceCheckForSup")
    public ResponseData<String> saveAcceptanceCheckForSup(@RequestBody AcceptanceRiskParam param) {
        // Any exception from the acceptance service propagates, and success is returned only after
        // the call completes.
        acceptanceRecordService.acceptanceRisk(param);
        return ResponseData.success();
    }

    @ApiOperation("风险化解管理清单 - 导出")
    @PostMapping(value = "/exportRiskList", produces = "application/octet-stream")
    public void exportCompanyList(HttpServletResponse response, @RequestBody RiskQueryParam param) {
        // 设置当前为最大值
        param.setLimit(Integer.MAX_VALUE);

        // Uses listRiskExportData, which returns RiskListExportVo rows for the sheet rather than
        // the grid rows of listRiskData. This query runs before the try block, so its failures
        // skip the reset logic below.
        List<RiskListExportVo> list = riskBasicService.listRiskExportData(param);

        try {
            // Headers are set inside the try so that a failure while naming or writing the file
            // can still clear them.
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            String fileName = "风险化解管理清单" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + ".xlsx";
            // URLEncoder's form encoding turns spaces into plus signs; they are switched to %20
            // for the header filename.
            fileName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);
            EasyExcel.write(response.getOutputStream(), RiskListExportVo.class).sheet("Sheet1").doWrite(list);
        } catch (Exception e) {
            logger.error("Exception:{}", e);
            // reset clears headers and any buffered body only while nothing has been sent. Once
            // the response is committed, the client already has part of the file and reset would
            // throw IllegalStateException.
            if (!response.isCommitted()) {
                response.reset();
            }
            // Wrapping in RuntimeException lets checked IO errors leave a method that declares no
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
