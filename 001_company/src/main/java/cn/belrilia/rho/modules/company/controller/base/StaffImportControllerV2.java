/*
 * Imports radiation worker records for the logged-in hospital from an Excel file already stored in
 * object storage. The file id is resolved to metadata through a Dubbo file provider, and its OSS
 * URL is opened as a stream. EasyExcel then feeds the rows of one named sheet to
 * StaffImportListenerV2, which is handed the staff provider and a shared result list. An empty
 * list after reading means success, and a non-empty one is reported as a partial failure.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.modules.company.easyexcel.StaffImportListenerV2;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDtoV2;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人员信息导入
 *
 **/
@RestController
@RequestMapping("/staffImport/v2")
@Validated
@RequiredArgsConstructor
public class StaffImportControllerV2 extends ControllerSupport {
    private final OssClientBean ossClientBean;

    @DubboReference
    private ISysFileProvider sysFileProvideService;

    @DubboReference
    private IStaffProvider staffProvider;
    /**
     * 医院导入放射工作人员信息
     *  @param fileId 文件id
     */
    @PostMapping("/import/cm")
    @Log(type = LogTypeEnum.type_opt_upload, logModule = LogModuleTypeEnum.com_base_staff,title = "人员：信息导入-放射工作人员信息导入")
    public ResponseData<String> importByCompany(Long fileId) {
        if (fileId == null) {
            throw new ServiceException("文件id不能为空");
        }
        SysFileVo file = sysFileProvideService.getFileById(fileId);

        if (Objects.isNull(file)) {
            throw new ServiceException("文件缺失");
        }

        List<String> resultInfo = null;

        // Both resources are closed when the block exits, the reader before the stream, even when
        // a ServiceException is thrown.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build()
        ) {
            resultInfo = new ArrayList<>();
            // Only the sheet with this exact name is read. headRowNumber(3) treats the first three
            // rows as headers, so data starts on row four and is mapped onto StaffImportDtoV2.
            excelReader.read(
                    EasyExcel.readSheet("放射工作人员信息")
                            .headRowNumber(3)
                            .head(StaffImportDtoV2.class)
                            .registerReadListener(new StaffImportListenerV2(staffProvider, resultInfo))
                            .build()
            );
            // Only the first collected message is returned, even if several rows produced one.
            return CollUtil.isEmpty(resultInfo) ? ResponseData.success("导入成功") : ResponseData.fail("部分导入失败",resultInfo.get(0));
        } catch (ServiceException e) {
            // Rethrown as is, so business errors keep their own message instead of the generic one
            // below.
            throw e;
        } catch (IOException e) {
            // Stream or read I/O failures are logged with the stack trace and reach the client
            // only as a plain import failure.
            logger.error("放射工作人员信息失败", e);
            throw new ServiceException("导入失败");
        }
    }
}
