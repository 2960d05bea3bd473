/*
 * Serves the hospital list of risk-resolution progress under /risk/company, its spreadsheet
 * export, and the current user's license-management warning push setting. The list and the export
 * call the same statistic service query, and the export raises the page size so one page holds
 * every row. Reading and changing the push type use the logged-in user id from the Shiro session,
 * not anything in the request.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.ChangeLicensePushTypeParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskCompanyQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskCompanyStatisticListVo;
import cn.belrilia.rho.modules.supervise.service.b.IBLicenseManagementSettingService;
import cn.belrilia.rho.modules.supervise.service.b.IBStatisticService;

import com.alibaba.excel.EasyExcel;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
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
 * 关键因素画像：风险化解完成情况医院清单
 * </p>
 *
 */
@Api(tags = {"关键因素画像：风险化解完成情况医院清单"})
@ApiSupport(order = 1301, author = "dev_b")
@RestController
@RequestMapping("/risk/company")
public class RiskCompanyController extends ControllerSupport {
    @Autowired
    private IBStatisticService statisticService;
    @Autowired
    private IBLicenseManagementSettingService licenseManagementSettingService;

    @ApiOperation("列表")
    @GetMapping("/getListData")
    public ResponseData<LayuiGridData<RiskCompanyStatisticListVo>> listCompanyRiskSituation(RiskCompanyQueryParam param) {
        return ResponseData.success(statisticService.listCompanyRiskSituation(param));
    }

    @ApiOperation("查看许可管理预警设置")
    @PostMapping("/getPushTypeForSup")
    public ResponseData<Integer> getPushTypeForSup() {
        // Takes no request parameter: the setting looked up always belongs to the session user.
        return ResponseData.success(licenseManagementSettingService.getPushTypeForSup(ShiroUtil.getLoginUserId()));
    }

    @ApiOperation("修改许可管理预警设置")
    @PostMapping("/changePushTypeForSup")
    public ResponseData<String> changePushTypeForSup(@RequestBody ChangeLicensePushTypeParam param) {
        // Only pushType is read from the body and the user id comes from the session, so a caller
        // can change only their own setting.
        licenseManagementSettingService.changePushType(param.getPushType(), ShiroUtil.getLoginUserId());
        return ResponseData.success("操作成功");
    }

    @ApiOperation("导出")
    @GetMapping(value = "export", produces = "application/octet-stream")
    public void export(HttpServletResponse response, RiskCompanyQueryParam param) throws IOException {
        // 设置当前为最大值
        param.setLimit(Integer.MAX_VALUE);

        // BASIC_ISO_DATE gives the server's local date as eight digits with no separators, so each
        // day's export gets a different name.
        String fileName = "风险化解完成情况医院清单" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + ".xlsx";
        // URLEncoder does form encoding and turns spaces into plus signs. Replacing them with %20
        // gives plain percent-encoding for the header filename, and the Chinese characters become
        // UTF-8 percent escapes.
        fileName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");

        // Runs with the limit raised above, so getData returns the whole result set as one page.
        List<RiskCompanyStatisticListVo> list = statisticService.listCompanyRiskSituation(param).getData();
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-disposition", "attachment;filename=" + fileName);
        // Headers are set before the output stream is opened. An IOException while writing
        // propagates out of this method unhandled.
        EasyExcel.write(response.getOutputStream(), RiskCompanyStatisticListVo.class).sheet("Sheet1").doWrite(list);
    }

}
