/*
 * Imports radiation workers from an Excel file uploaded earlier. The file id is resolved to
 * metadata through a remote file provider, the file is streamed from object storage, and the sheet
 * named 放射工作人员信息 is read into StaffImportDto rows below a three-row header. StaffImportListener
 * hands rows to StaffImportManager and appends failure messages to a list shared with this
 * controller. An empty list means success, otherwise only the first message is returned.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.company.easyexcel.StaffImportListener;
import cn.belrilia.rho.modules.company.manage.staff.StaffImportManager;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.metadata.ReadSheet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;
import jakarta.validation.constraints.NotNull;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "人员：信息导入")
@RequestMapping("/staffImport")
@Validated
@RequiredArgsConstructor
public class StaffImportController extends ControllerSupport {

    /**
     * Opens the uploaded file's stream from its full storage URL.
     */
    private final OssClientBean ossClientBean;

    @DubboReference
    private ISysFileProvider sysFileProvideService;

    /**
     * Handed to each listener instance, which does the per-row persistence.
     */
    private final StaffImportManager staffManager;

    @ApiOperation("放射工作人员信息导入")
    @PostMapping("/import/cm")
    @Log(type = LogTypeEnum.type_opt_upload, logModule = LogModuleTypeEnum.com_base_staff, title = "人员：信息导入-放射工作人员信息导入")
    public ResponseData<String> importByCompany(@NotNull(message = "文件id不能为空") Long fileId) {
        // A null result, for example an unknown id, is turned into a ServiceException.
        SysFileVo file = sysFileProvideService.getFileById(fileId);

        if (Objects.isNull(file)) {
            throw new ServiceException("文件缺失");
        }

        // The message list is created inside the try block so that each request gets its own list.
        List<String> resultInfo = null;
        try (
                InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
                ExcelReader excelReader = EasyExcel.read(inputStream).build();
        ) {
            resultInfo = new ArrayList<>();
            // The sheet is selected by name, and with headRowNumber(3) the first three rows are
            // treated as headers, so data starts on row 4.
            ReadSheet sheet1 = EasyExcel.readSheet("放射工作人员信息")
                    .headRowNumber(3)
                    .head(StaffImportDto.class)
                    .registerReadListener(new StaffImportListener(staffManager, resultInfo))
                    .build();
            // Reading is synchronous, so resultInfo is complete once this returns.
            excelReader.read(sheet1);
            // A partial failure returns only resultInfo.get(0), even if several rows failed.
            return CollUtil.isEmpty(resultInfo) ? ResponseData.success("导入成功") : ResponseData.fail("部分导入失败", resultInfo.get(0));
        } catch (ServiceException e) {
            // Rethrown unchanged so the business message is kept, rather than the generic import
            // failure.
            throw e;
        } catch (IOException e) {
            // Stream or reader IO errors are logged with their cause and reported as a plain 导入失败.
            logger.error("放射工作人员信息失败", e);
            throw new ServiceException("导入失败");
        }
    }
}
