/*
 * Imports radiation worker data from an uploaded Excel file in two modes: base information, and
 * company association information. Each endpoint resolves the file id to its storage URL through
 * the remote file provider and opens a stream to it. It then reads one sheet with EasyExcel, using
 * three header rows and StaffImportAdminDto as the row model. A mode-specific listener writes
 * failure messages into a shared list, and an empty list means full success. Both endpoints need
 * staff.edit and are logged as uploads; the company import is also rate limited.
 */
package cn.belrilia.rho.modules.supervise.controller.base;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.easyexcel.StaffBaseInfoImportListener;
import cn.belrilia.rho.modules.supervise.easyexcel.StaffCompanyAssociationInfoImportListener;
import cn.belrilia.rho.modules.supervise.manage.staff.StaffBaseInfoImportManager;
import cn.belrilia.rho.modules.supervise.manage.staff.StaffCompanyAssociationInfoImportManager;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportAdminDto;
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
import org.apache.shiro.authz.annotation.RequiresPermissions;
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
     * Opens the stream to the uploaded file from its full storage URL.
     */
    private final OssClientBean ossClientBean;
    private final StaffBaseInfoImportManager staffImportManager;
    private final StaffCompanyAssociationInfoImportManager staffCompanyAssociationInfoImportManager;
    @DubboReference
    private ISysFileProvider sysFileProvideService;


    @ApiOperation(value = "放射工作人员基础信息导入")
    @RequiresPermissions(value = "staff.edit")
    @PostMapping("/base")
    @Log(type = LogTypeEnum.type_opt_upload,
            title = "人员：信息导入-放射工作人员基础信息导入",
            logModule = LogModuleTypeEnum.com_base_staff)
    public ResponseData<String> importBaseInfo(@NotNull(message = "文件id不能为空") Long fileId) {
        // A file id that resolves to no metadata stops the import before any stream is opened.
        SysFileVo byId = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(byId)) {
            throw new ServiceException("文件缺失");
        }
        // Try-with-resources closes the reader and then the stream, in reverse order of opening,
        // on success and on failure alike.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(byId.getFullOssUrl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build();
        ) {
            // The listener appends failure messages here while rows are read, so it must exist
            // before the sheet is built.
            List<String> resultInfo = new ArrayList<>();
            ReadSheet readSheet = EasyExcel.readSheet()
                    .headRowNumber(3)
                    .head(StaffImportAdminDto.class).registerReadListener(new StaffBaseInfoImportListener(staffImportManager, resultInfo))
                    .build();
            // Reads the sheet synchronously; resultInfo is complete once this returns.
            excelReader.read(readSheet);
            if (CollUtil.isEmpty(resultInfo)) {
                return ResponseData.success("导入成功");
            } else {
                // Only the first failure message is returned; any further messages are dropped
                // from the response.
                return ResponseData.fail("部分导入失败", resultInfo.get(0));
            }
        } catch (ServiceException e) {
            // ServiceException is rethrown unchanged, so its own message reaches the caller.
            throw e;
        } catch (IOException e) {
            // IOException, including one thrown while closing the stream or reader, is logged with
            // its stack trace and replaced by a generic import failure.
            logger.error("放射工作人员基础信息导入失败", e);
            throw new ServiceException("导入失败");
        }
    }

    @ApiOperation(value = "放射工作人员公司关联信息导入")
    @RequiresPermissions(value = "staff.edit")
    @RequestLimit(second = 20, maxCount = 1)
    @PostMapping("/cm")
    @Log(type = LogTypeEnum.type_opt_upload,
            title = "人员：信息导入-放射工作人员公司关联信息导入",
            logModule = LogModuleTypeEnum.com_base_staff)
    public ResponseData<String> importByCompany(@NotNull(message = "文件id不能为空") Long fileId) {
        SysFileVo byId = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(byId)) {
            throw new ServiceException("文件缺失");
        }
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(byId.getFullOssUrl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build();
        ) {
            List<String> resultInfo = new ArrayList<>();
            ReadSheet readSheet = EasyExcel.readSheet()
                    .headRowNumber(3)
                    .head(StaffImportAdminDto.class).registerReadListener(new StaffCompanyAssociationInfoImportListener(staffCompanyAssociationInfoImportManager, resultInfo))
                    .build();
            excelReader.read(readSheet);
            if (CollUtil.isEmpty(resultInfo)) {
                return ResponseData.success("导入成功");
            } else {
                // As in the base import, a partial failure reports only the first collected
                // message.
                return ResponseData.fail("部分导入失败", resultInfo.get(0));
            }
        } catch (ServiceException e) {
            throw e;
        } catch (IOException e) {
            // Logs the cause under its own message before wrapping it in a generic import failure.
            logger.error("放射工作人员公司关联信息导入失败", e);
            throw new ServiceException("导入失败");
        }
    }
}
