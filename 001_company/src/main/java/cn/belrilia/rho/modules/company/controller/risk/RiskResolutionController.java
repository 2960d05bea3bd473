/*
 * Serves HTTP endpoints that let a logged-in company user browse risks, their sources and
 * acceptance or rectification records, submit rectifications one at a time or in a batch, export a
 * risk list to Excel, and import a batch-selection spreadsheet. Several query endpoints overwrite
 * the incoming parameter's cid with the session user's cid from ShiroUtil, so those results are
 * scoped by the session rather than by the request. Reads go either to local services or to remote
 * Dubbo providers, while writes go through acceptanceRecordService. Export picks an EasyExcel row
 * class from the risk type, and import fetches the stored file from OSS and streams it through a
 * per-request listener that collects the rows.
 */
package cn.belrilia.rho.modules.company.controller.risk;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.CustomCellWriteWidthConfig;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.easyexcel.RiskBatchChooseImportListener;
import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskMenuStatisticsVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionStatisticsVo;
import cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CheckOrgChooseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.ThirdOrgVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto1;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto2;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto3;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto4;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto5;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseImportDto;
import cn.belrilia.rho.modules.sys.model.r.param.RiskQueryCommonParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceHistoryVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyErrorInfoProvider;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskAcceptanceProvider;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.exception.ExcelDataConvertException;
import com.alibaba.excel.read.builder.ExcelReaderSheetBuilder;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotNull;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* pc 端风险化解管理
*/
@RestController
@RequestMapping(value = "/riskResolution")
public class RiskResolutionController extends ControllerSupport {

    /**
     * Used only by batchChooseImport to open the uploaded file as a stream from its full OSS URL.
     */
    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Local service behind the menu, statistics, list, detail, source and export queries.
     */
    @Autowired
    private IRRiskBasicService riskBasicService;
    /**
     * Not called directly here; it is handed to each RiskBatchChooseImportListener so the listener
     * can look up sources while rows are read.
     */
    @Autowired
    private IRRiskBasicSourceService riskBasicSourceService;

    /**
     * Performs the draft save, single submit and batch submit of rectification records.
     */
    @Autowired
    private IRRiskAcceptanceRecordService acceptanceRecordService;

    /**
     * Remote lookup of file metadata, so an import can find the OSS URL from a file id.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;

    /**
     * Remote provider for acceptance records by source, the selectable check organisations and a
     * source's history record.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Remote provider used only by listAcceptanceHistory.
     */
    @DubboReference
    private IRiskAcceptanceProvider acceptanceProvider;

    @DubboReference
    private ICompanyErrorInfoProvider companyErrorInfoProvider;


    /**
     * 获取左边菜单数据
     *
     * @return
     */
    @GetMapping(value = "/getRiskMenuStatisticsVo")
    public ResponseData<RiskMenuStatisticsVo> getRiskMenuStatisticsVo() {
        // Takes no request parameters, so the menu counts depend only on the session user's cid.
        return ResponseData.success(riskBasicService.getRiskMenuStatisticsVo(ShiroUtil.getLoginUserCid()));
    }

    /**
     * 获取顶部tab统计数据
     *
     * @param param
     * @return
     */
    @GetMapping(value = "/getRiskResolutionStatisticsData")
    public ResponseData<RiskResolutionStatisticsVo> getRiskResolutionStatisticsData(RiskQueryParam param) {
        // Replaces any cid the client sent, so the tab statistics always cover the session user's
        // company.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(riskBasicService.getRiskResolutionStatisticsData(param));
    }


    /**
     * 获取风险列表数据
     *
     * @param param
     * @return
     */
    @GetMapping(value = "/getRiskListData")
    public ResponseData<LayuiGridData<RiskResolutionListItemVo>> getRiskListData(RiskQueryParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(riskBasicService.getRiskListData(param));
    }

    /**
     * 获取风险详情列表数据
     *
     * @param riskId
     * @return
     */
    @GetMapping(value = "/getRiskDetailListData")
    public ResponseData<List<RiskDetailListItemVo>> getRiskDetailListData(Long riskId,Integer riskType){
        // Both riskId and riskType are passed through unchecked, together with the session cid.
        return ResponseData.success(riskBasicService.getRiskDetailListData(riskId,riskType, ShiroUtil.getLoginUserCid()));
    }

    /**
     * 获取风险统计数据
     *
     * @param param
     * @return
     */
    @GetMapping(value = "/getRiskStatisticData")
    public ResponseData<RiskDetailStatisticDataVo> getRiskStatisticData(RiskQueryParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(riskBasicService.getRiskStatisticData(param));
    }

    /**
     * 获取风险来源列表数据
     *
     * @param param
     * @return
     */
    @GetMapping(value = "/listSourceByRiskId")
    @ApiEncrypt(response = true)
    public ResponseData<LayuiGridData<RiskDetailSourceVo>> listSourceByRiskId(RiskQueryParam param) {
        // Same cid scoping as the other list queries, and @ApiEncrypt(response = true) encrypts
        // the returned page.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(riskBasicService.listSourceByRiskId(param));
    }

    /**
     * 详情页 风险受理列表数据
     *
     * @param sourceId 来源id
     * @return
     */
    @GetMapping(value = "/getRiskDetailAcceptRecordListData")
    public ResponseData<List<RiskAcceptanceCommonVo>> getRiskDetailAcceptRecordListData(Long sourceId) {
        // Only sourceId selects the records here, with no cid added. This goes to riskProvider,
        // whereas listAcceptanceHistory asks acceptanceProvider.
        return ResponseData.success(riskProvider.listAcceptanceRecordBySourceId(sourceId));
    }


    /**
     * pc整改草稿
     *
     * @param param
     * @return
     */
    @ApiEncrypt(request = true)
    @PostMapping(value = "/rectificationDraftSave")
    public ResponseData<String> rectificationDraftSave(@RequestBody @Validated RiskAcceptRecordSubmitParam param) {
        // @ApiEncrypt(request = true) decrypts the body before @Validated checks it; a draft save
        // returns no data, only success.
        acceptanceRecordService.rectificationDraftSave(param);
        return ResponseData.success();
    }

    /**
     * pc整改提交
     *
     * @param param
     * @return
     */
    @ApiEncrypt(request = true)
    @PostMapping(value = "/rectificationSubmit")
    public ResponseData<String> rectificationSubmit(@RequestBody @Validated RiskAcceptRecordSubmitParam param) {
        // Takes the same parameter type as the draft save but calls acceptRecordSubmit, so one
        // client form can serve both actions.
        acceptanceRecordService.acceptRecordSubmit(param);
        return ResponseData.success();
    }

    /**
     * pc整改批量提交
     *
     * @param param
     * @return
     */
    @ApiEncrypt(request = true)
    @PostMapping(value = "/rectificationSubmitBatch")
    public ResponseData<List<BaseImportDto>> rectificationSubmitBatch(@RequestBody @Validated RiskAcceptRecordSubmitParam param) {
        // The service returns the rows that could not be submitted. A non-empty list becomes a
        // fail response carrying those rows, so the client can show them. An empty or null list
        // counts as empty under CollectionUtils.isEmpty and yields success.
        List<BaseImportDto> errDatas = acceptanceRecordService.acceptRecordSubmitBatch(param);
        if (!CollectionUtils.isEmpty(errDatas)) {
            return ResponseData.fail(errDatas);
        } else {
            return ResponseData.success(errDatas);
        }
    }

    /**
     * 获取历史整改记录
     *
     * @param param
     * @return
     */
    @GetMapping(value = "/listAcceptanceHistory")
    public ResponseData<List<RiskAcceptanceCommonVo>> listAcceptanceHistory(RiskQueryCommonParam param) {
        // Only sourceId is read from the common param.
        return ResponseData.success(acceptanceProvider.listAcceptanceRecordBySourceId(param.getSourceId()));
    }


    /**
     * 获取选择核查机构
     *
     * @param param
     * @return
     */
    @GetMapping(value = "/getCheckOrgChooseList")
    public ResponseData<LayuiGridData<ThirdOrgVo>> getCheckOrgChooseList(CheckOrgChooseQueryParam param) {
        // Passes the query through unchanged, with no cid scoping.
        return ResponseData.success(riskProvider.getCheckOrgChooseList(param));
    }


    /**
     * 导出风险清单
     */
    @PostMapping(value = "/exportRiskList", produces = "application/octet-stream")
    public void exportCompanyList(HttpServletResponse response, @RequestBody RiskQueryParam param) {

        // 查询导出数据
        param.setCid(ShiroUtil.getLoginUserCid());
        // Typed as List<?> because the row class, and so the element type, depends on riskType.
        List<?> list = riskBasicService.getExportListSourceByRiskId(param);

        try {
            // Headers are set before the first byte of the body is written, since they cannot
            // change once the response is committed.
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            // BASIC_ISO_DATE formats today as eight digits with no separators. URLEncoder encodes
            // spaces as '+', which is replaced with %20 so that a browser decodes them back to
            // spaces in the download name.
            String fileName = URLEncoder.encode(String.format("风险化解管理清单%s-%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), RiskTypeEnum.getName(param.getRiskType())), StandardCharsets.UTF_8).replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);

            // 创建 ExcelWriter 和 WriteSheet
            ExcelWriterBuilder write = EasyExcel.write(response.getOutputStream(), getExportClassByRiskType(param.getRiskType())).registerWriteHandler(new CustomCellWriteWidthConfig());
            // Writes every row into one sheet named Sheet1 in a single call.
            write.sheet("Sheet1").doWrite(list);
        } catch (Exception e) {
            // Logs the whole param so that a failed export can be reproduced.
            logger.error("导出Excel异常，参数: {}", param, e);
            // Clears the buffered headers and content only while nothing has been sent yet. After
            // commit, a reset would throw.
            if (!response.isCommitted()) {
                response.reset();
            }
            // Rethrows so the failure reaches Spring's error handling instead of ending as a
            // silently truncated file.
            throw new IllegalStateException("导出Excel异常", e);
        }
    }


    /**
     * Maps a risk type to its export row class. Both performance-test types map to Dto1, both
     * place-test types to Dto2, the four physical-examination types to Dto3, both dose types to
     * Dto5 and training to Dto4; null returns null.
     */
    private Class<?> getExportClassByRiskType(Integer riskType) {
        if (riskType == null) {
            return null;
        }
        if (riskType.equals(RiskTypeEnum.PERFORMANCE_TEST.getValue()) || riskType.equals(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue())) {
            return RiskBatchChooseExportDto1.class;
        } else if (riskType.equals(RiskTypeEnum.PLACE_TEST.getValue()) || riskType.equals(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())) {
            return RiskBatchChooseExportDto2.class;
        } else if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue()) || riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue()) || riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue()) || riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            return RiskBatchChooseExportDto3.class;
        } else if (riskType.equals(RiskTypeEnum.DOSE_MONITORING.getValue()) || riskType.equals(RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue())) {
            return RiskBatchChooseExportDto5.class;
        } else if (riskType.equals(RiskTypeEnum.TRAINING.getValue())) {
            return RiskBatchChooseExportDto4.class;
        }
        // Any other non-null risk type falls back to the Dto1 layout.
        return RiskBatchChooseExportDto1.class;
    }

    /**
     * 风险批量整改导入
     *
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_import, logModule = LogModuleTypeEnum.com_risk_association, title = "风险批量整改导入")
    @PostMapping(value = "/batchChooseImport")
    public ResponseData<List<RiskBatchChooseImportDto>> batchChooseImport(@NotNull(message = "上传文件不能为空") Long fileId,
                                                                          @NotNull(message = "风险类型不能为空") Integer riskType,
                                                                          Integer healthRiskPostType
    ) throws Exception {
        logger.info("风险整改批量选择导入：fileId={}", fileId);
        // Metadata is fetched first, so a missing file fails with "文件丢失" before OSS is contacted.
        SysFileVo file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) {
            return ResponseData.fail("文件丢失");
        }

        // A new listener is built for each request, carrying riskType and the optional
        // healthRiskPostType. It accumulates the parsed rows that are returned at the end, so it
        // must not be shared between calls.
        RiskBatchChooseImportListener readListener = new RiskBatchChooseImportListener(riskBasicSourceService, riskType, healthRiskPostType);

        // try-with-resources closes the OSS stream whether or not reading succeeds.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl())) {
            ExcelReaderSheetBuilder sheetBuilder = EasyExcel.read(inputStream, RiskBatchChooseImportDto.class, readListener).sheet();
            // One header row, so data starts on the second spreadsheet row.
            sheetBuilder.headRowNumber(1);
            // Reads synchronously; the listener's callbacks run for each row before this call
            // returns.
            sheetBuilder.doRead();
        } catch (ExcelDataConvertException excelDataConvertException) {
            logger.error("风险批量整改导入失败：{}", excelDataConvertException.getMessage());
            return ResponseData.fail("导入失败，请检查日期格式！");
        } catch (Exception e) {
            // Any other failure returns a generic message and only the exception message is
            // logged, so the stack trace is not kept.
            logger.error("风险批量整改导入失败：{}", e.getMessage());
            return ResponseData.fail("导入失败，请联系系统管理员！");
        }

        // Returns the listener's rows as success, including any per-row results the listener
        // recorded.
        return ResponseData.success(readListener.getList());
    }

    @ApiEncrypt(response = true)
    @GetMapping(value = "/getHistoryAcceptRecord")
    public ResponseData<RiskAcceptanceHistoryVo> getHistoryAcceptRecord(Long sourceId) {
        // Like the other source-based lookups, only sourceId is used, and the response is
        // encrypted by @ApiEncrypt(response = true).
        return ResponseData.success(riskProvider.getHistoryAcceptRecord(sourceId));
    }




}
