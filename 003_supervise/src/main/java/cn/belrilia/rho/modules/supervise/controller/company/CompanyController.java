/*
 * Serves the medical radiation unit archive under /company: header counts, a paged list, one
 * unit's details and an Excel export. Counts, list and export go to the local company service,
 * which is injected through the constructor because it is a final field. Details go to a remote
 * Dubbo company provider, which is injected by field. The export hands a page-advancing supplier
 * to EasyExcelUtil, so the rows are fetched in batches instead of all at once. Two private helpers
 * turn a table-settings string and export objects into header and row lists.
 */
package cn.belrilia.rho.modules.supervise.controller.company;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.core.framework.utils.DateUtils;
import cn.belrilia.core.framework.utils.EasyExcelUtil;
import cn.belrilia.rho.modules.supervise.model.company.param.BCompanySearchParam;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyCountVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyExportVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyListVo;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysSettingTableProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotNull;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "医用放射单位管理档案")
@RestController
@ApiSupport(order = 11, author = "dev-team")
@RequestMapping("/company")
@RequiredArgsConstructor
public class CompanyController extends ControllerSupport {

    private final IBCompanyService bCompanyService;

    @DubboReference
    private ISysSettingTableProvider settingTableProvider;

    @DubboReference
    private ICompanyProvider companyProvider;

    @ApiOperation("表头统计")
    @GetMapping("/getCount")
    public ResponseData<BCompanyCountVo> getCount(PageParam param) {
        return ResponseData.success(bCompanyService.getCompanyCount(param));
    }

    @ApiOperation("列表")
    @GetMapping("/getListData")
    public ResponseData<LayuiGridData<BCompanyListVo>> getListData(BCompanySearchParam param) {
        // Any year the caller sent is overwritten, so the list always shows the current calendar
        // year.
        param.setYear(DateUtils.getYear(new Date()));
        return ResponseData.success(bCompanyService.getListDataForSup(param));
    }

    @ApiOperation("详情")
    @GetMapping("/getCompany")
    public ResponseData<BCompanyVo> getCompany(@NotNull Long cid) {
        // Details are fetched from the remote provider rather than the local service, so the
        // result comes straight from the shared company data.
        return ResponseData.success(companyProvider.getCompany(cid));
    }

    @ApiOperation("导出")
    @PostMapping(value = "/exportCompanyList", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void exportCompanyList(HttpServletResponse response, @RequestBody BCompanySearchParam param) {
        // BASIC_ISO_DATE appends the date as eight yyyyMMdd digits with no separator.
        String fileName = String.format("医用放射单位档案%s", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        // Page starts at 0 because the supplier increments it before each query, so the first
        // batch asks for page 1 and the next for page 2.
        param.setPage(0);
        // Each batch requests up to 5000 rows.
        param.setLimit(5000);

        // Column headers come from param.headField(), so the caller's request decides which
        // columns appear and in what order.
        EasyExcelUtil.exportDynamicExcel(
                param.headField(),
                fileName,
                BCompanyListVo.class,
                response,
                () -> {
                    // 分页查询
                    param.setPage(param.getPage() + 1);
                    return bCompanyService.listSysCompanyExportData(param);
                });
    }


    /**
     * Each comma-separated entry of the settings data becomes one single-cell header column, taken
     * as the trimmed text before its first pipe; for example "name|Name, code|Code" gives
     * [["name"], ["code"]]. An entry with no pipe is kept whole.
     */
    private List<List<String>> head(SysSettingTableVo settingTable) {
        String tableData = settingTable.getData();
        return Arrays.stream(tableData.split(","))
                .map(str -> str.split("\\|")[0].trim())
                .map(Collections::singletonList)
                .collect(Collectors.toList());
    }

    private List<List<String>> handleWriteData(SysSettingTableVo settingTable, List<BCompanyExportVo> dataList) {
        // Column keys are parsed the same way as in head(), so headers and row cells stay aligned
        // by position.
        List<String> tableNameList = Arrays.stream(settingTable.getData().split(","))
                .map(str -> str.split("\\|")[0].trim())
                .collect(Collectors.toList());
        List<List<String>> rst = new ArrayList<>();
        dataList.stream().forEach(data -> {
            List<String> rowData = new ArrayList<>();
            // Only fields declared on the export object's own class are read, not inherited ones.
            Field[] fields = data.getClass().getDeclaredFields();
            Map<String, String> map = new HashMap<>();
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    // A null field stays null instead of becoming the string "null".
                    String value = field.get(data) == null ? null : field.get(data).toString();
                    map.put(field.getName(), value);
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and left out of the map, so its column
                    // comes out null.
                    e.printStackTrace();
                }
            }
            for (String str : tableNameList) {
                // A column key that matches no field name yields a null cell, which keeps every
                // row the same width as the header.
                rowData.add(map.get(str));
            }
            rst.add(rowData);
        });
        return rst;
    }
}
