/*
 * Handles staff relocation for the logged-in company: a batch relocate call, a paged log query and
 * an Excel import, all handled by the remote relocation provider. The relocate and log endpoints
 * overwrite the company id in the request with the caller's company from ShiroUtil. The import
 * resolves a stored file id to its object-storage URL and streams the workbook.
 * StaffRelocationImportListener processes each row and appends outcomes to a shared list, which is
 * returned once reading ends.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.easyexcel.StaffRelocationImportListener;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateBatchParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationImportResultVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.staff.StaffRelocationImportDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.provider.c.IStaffRelocationProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.metadata.ReadSheet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 员工迁移控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/move")
@RequiredArgsConstructor
public class StaffRelocationController extends ControllerSupport {

    /**
     * Final, so Lombok's generated constructor injects it; the three Dubbo references below are
     * non-final fields and are filled by Dubbo injection instead.
     */
    private final OssClientBean ossClientBean;

    @DubboReference
    private IStaffRelocationProvider staffRelocationProvider;

    @DubboReference
    private ISysFileProvider sysFileProvideService;

    @DubboReference
    private IStaffProvider staffProvider;

    /**
     * 迁移员工
     */
    @PostMapping("/rl")
    public ResponseData relocation(@RequestBody StaffRelocateBatchParam param) {
        // Overwrites the company id on every item with the logged-in user's company before the
        // batch is sent, so any value the client sent for it is discarded.
        param.getList().forEach(item -> item.setBeCid(ShiroUtil.getLoginUserCid()));
        staffRelocationProvider.relocate(param);
        return ResponseData.success();
    }

    /**
     * 获取员工迁移日志记录
     */
    @PostMapping("/l")
    @ApiEncrypt(request = true)
    public ResponseData<LayuiGridData<StaffRelocationLogVo>> getStaffRelocationLogList(@RequestBody StaffRelocateLogQueryParam param) {
        // The log query is limited to the caller's company the same way, replacing any company id
        // in the body.
        param.setBeCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(staffRelocationProvider.getStaffRelocationLogList(param));
    }

    @Log(type = LogTypeEnum.type_opt_upload, logModule = LogModuleTypeEnum.com_base_staff, title = "人员迁移导入")
    @PostMapping("/import")
    public ResponseData<List<StaffRelocationImportResultVo>> importByCompany(Long fileId) {
        // fileId is bound from a request parameter; a missing one fails early with a service error
        // instead of reaching the remote file lookup.
        if (fileId == null) {
            throw new ServiceException("文件id不能为空");
        }
        SysFileVo file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) {
            throw new ServiceException("文件缺失");
        }
        List<StaffRelocationImportResultVo> resultInfo = null;
        // Try-with-resources closes both the storage stream and the Excel reader before the
        // response leaves the method, including on the return inside the inner block.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl())) {
            try (ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
                // 读取第一个工作表，表头占一行
                resultInfo = new ArrayList<>();
                // Only sheet 0 is read. Row 1 is the header, and each later row is mapped to
                // StaffRelocationImportDto and passed to the listener, which adds its results to
                // resultInfo, so the list is complete once read returns.
                ReadSheet readSheet0 = EasyExcel.readSheet(0).headRowNumber(1)
                        .head(StaffRelocationImportDto.class)
                        .registerReadListener(new StaffRelocationImportListener(staffRelocationProvider, resultInfo))
                        .build();
                excelReader.read(readSheet0);
                return ResponseData.success(resultInfo);
            }
        } catch (ServiceException e) {
            throw e;
        } catch (IOException e) {
            logger.error("人员迁移导入失败", e);
            throw new ServiceException("导入失败");
        }
    }


}
