/*
 * Exposes HTTP endpoints under /edevice for device records, their links to sources and rooms,
 * maintenance, check and licence records, field change logs and spreadsheet import. Apart from
 * import, each handler takes query or JSON parameters, calls one injected service once, and wraps
 * the result in ResponseData.success. Handlers that filter lists or statistics by cid first
 * overwrite the parameter's cid with ShiroUtil.getLoginUserCid(), so the service never sees a
 * client-supplied value. The import handler has its own logic. It resolves a stored file through a
 * Dubbo file provider and streams it from OSS. It then feeds one named sheet to an EasyExcel
 * listener chosen by the device type, and every listener is built around the shared
 * deviceManageService.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.easyexcel.DeviceRayImportListener;
import cn.belrilia.rho.modules.company.easyexcel.DeviceSourceImportListener;
import cn.belrilia.rho.modules.company.easyexcel.SourceNonSealedImportListener;
import cn.belrilia.rho.modules.company.easyexcel.SourceSealedImportListener;
import cn.belrilia.rho.modules.company.service.b.IBCompanyErrorDeviceService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceFactoryService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceMaintenanceRecordService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceService;
import cn.belrilia.rho.modules.company.service.e.IErelationService;
import cn.belrilia.rho.modules.company.service.e.manage.IEDeviceManageService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceFactory;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDto;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceMaintenanceRecordParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceErrorInfoVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceHistorySourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceLicenseOptLogVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceMaintenanceRecordVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDevicePerformanceCheckVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceRoomForSealedVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceThreeProjectVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceBindRoomVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceRayImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceSourceImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceNonSealedImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceSealedImportDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.metadata.ReadSheet;

import jakarta.validation.constraints.NotNull;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 设备业务相关
 * </p>
 *
 */
@RestController
@RequestMapping("/edevice")
@RequiredArgsConstructor
public class EDeviceController extends ControllerSupport {


    @Autowired
    private IEdeviceService deviceService;

    @Autowired
    private IEdeviceRayService deviceRayService;

    /**
     * No handler calls this service directly; it is passed into each import listener's constructor
     * when a sheet is read.
     */
    @Autowired
    private IEDeviceManageService deviceManageService;

    @Autowired
    private IEdeviceMaintenanceRecordService deviceMaintenanceRecordService;

    @Autowired
    private IErelationService relationService;

    @Autowired
    private IEdeviceFactoryService deviceFactoryService;

    @Autowired
    private IBCompanyErrorDeviceService deviceErrorService;

    /**
     * Used only by importDevice, to open the uploaded file's content from its full OSS URL.
     */
    private final OssClientBean ossClientBean;


    /**
     * Resolved as a Dubbo remote reference rather than a local bean; importDevice uses it to look
     * up file metadata by id and treats a null result as a missing file.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;


    /**
     * 获取设备相关的统计数据
     */
    @GetMapping("/getStatisticData")
    public ResponseData<EDeviceStatisticVo> getStatisticData(EDeviceListParam param) {
        // Replaces whatever cid the client sent with the value from ShiroUtil.getLoginUserCid()
        // before the statistics query runs.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(deviceService.getStatisticData(param));
    }

    /**
     * 分页查询设备内容集合
     */
    @GetMapping("/listDevice")
    public ResponseData<LayuiGridData<EDeviceListVo>> listDevice(EDeviceListParam param) {
        // Same cid override as getStatisticData, so paging and filtering in listDevice stay within
        // the logged-in cid.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(deviceService.listDevice(param));
    }

    /**
     * 查询设备详情
     */
    @ApiEncrypt(response = true)
    @GetMapping("/getDeviceDetailById")
    public ResponseData<EDeviceListDetailVo> getDeviceDetailById(EDeviceDetailParam param) {
        // No cid is set here, so the lookup depends only on the fields of EDeviceDetailParam, and
        // the response body is marked for encryption by @ApiEncrypt(response = true).
        return ResponseData.success(deviceService.getDeviceDetailById(param));
    }

    /**
     * 新增设备
     */
    @ApiEncrypt(request = true)
    @PostMapping("/addEDevice")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_device, title = "设备档案 - 新增")
    @RequestLimit(second = 3, maxCount = 1)
    public ResponseData<Long> addEDevice(@RequestBody EDeviceDto param) {
        // The body is marked for request decryption by @ApiEncrypt before binding to EDeviceDto.
        // The Long from the service is returned unchanged, and @RequestLimit is configured with
        // second = 3 and maxCount = 1.
        return ResponseData.success(deviceService.addEDevice(param));
    }

    /**
     * 编辑设备
     */
    @ApiEncrypt(request = true)
    @PostMapping("/editEDevice")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_device, title = "设备档案 - 编辑")
    @RequestLimit(second = 3, maxCount = 1)
    public ResponseData<Long> editEDevice(@RequestBody EDeviceDto param) {
        // Mirrors addEDevice: same encrypted DTO, the same request limit, and the Long from the
        // service passed straight back.
        return ResponseData.success(deviceService.editEDevice(param));
    }

    /**
     * 删除设备
     */
    @PostMapping("/delEDevice")
    @Log(type = LogTypeEnum.type_opt_del, logModule = LogModuleTypeEnum.com_base_device, title = "设备档案 - 删除")
    @RequestLimit(second = 3, maxCount = 1)
    public ResponseData<String> delEDevice(@RequestBody EDeviceDetailParam param) {
        // The service result is not inspected, so a failed delete can only reach the client as an
        // exception thrown by the service.
        deviceService.delEDevice(param);
        return ResponseData.success();
    }

    /**
     * 设备厂商查询
     */
    @GetMapping("/listDeviceFactory")
    public ResponseData<LayuiGridData<EDeviceFactory>> listDeviceFactory(PageParam param) {
        // Takes only PageParam and sets no cid, so the factory list is not filtered by the login
        // user here.
        return ResponseData.success(deviceFactoryService.listFactory(param));
    }

    /**
     * 查询设备关联的故障信息
     */
    @GetMapping("/listErrorInfoForDevice")
    public ResponseData<List<EDeviceErrorInfoVo>> listErrorInfoForDevice(EDeviceListParam param) {
        // Served by the error-device service rather than deviceService, with the parameter passed
        // through without a cid override.
        return ResponseData.success(deviceErrorService.listErrorInfoForDevice(param));
    }

    /**
     * 分页查询某台设备的信息信息变更记录
     */
    @GetMapping("/listFieldChangeRecord")
    public ResponseData<LayuiGridData<SysChangeLog>> listFieldChangeRecord(EDeviceListParam param) {
        // Returns paged SysChangeLog entries; which device they belong to is decided entirely by
        // the fields of the incoming param.
        return ResponseData.success(deviceService.listFieldChangeRecord(param));
    }

    /**
     * 查询当前已经存在的关注轴等信息
     */
    @GetMapping("/listParametersForRay")
    public ResponseData<List<String>> listParametersForRay(EDeviceListParam param) {
        // Only param.getKeyword() is forwarded; every other field of EDeviceListParam is ignored
        // by this endpoint.
        return ResponseData.success(deviceRayService.listParametersForRay(param.getKeyword()));
    }


    /**
     * 新增核素，与装置的关联关系
     */
    @PostMapping("/addRelationForSource")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_device, title = "新增核素与装置的关联")
    @RequestLimit(second = 3, maxCount = 1)
    public ResponseData<String> addRelationForSource(@RequestBody List<ERelationDto> param) {
        // Accepts a JSON array, so several relations are created in one request, and the whole
        // list goes to the service as one call.
        deviceService.addRelationForSource(param);
        return ResponseData.success();
    }

    /**
     * 删除核素与装置的关联
     */
    @PostMapping("/delRelationForSource")
    @Log(type = LogTypeEnum.type_opt_del, logModule = LogModuleTypeEnum.com_base_device, title = "删除核素与装置的关联")
    @RequestLimit(second = 3, maxCount = 1)
    public ResponseData<String> delRelationForSource(@RequestBody ERelationDto param) {
        // Unlike the add endpoint, this takes a single ERelationDto, so relations are removed one
        // at a time.
        deviceService.delRelationForSource(param);
        return ResponseData.success();
    }

    /**
     * 查询某个核素已经使用的设备
     */
    @GetMapping("/listRoomDeviceForSource")
    public ResponseData<List<ESourceBindRoomVo>> listRoomDeviceForSource(EDeviceDetailParam param) {
        // Returns a plain list, not a paged LayuiGridData, so all matches come back in one
        // response.
        return ResponseData.success(deviceService.listRoomDeviceForSource(param));
    }

    /**
     * 查询设备的车间内调动记录
     */
    @GetMapping("/listRelationChangeRecord")
    public ResponseData<LayuiGridData<ERelationVo>> listRoomChangeRecordForDevice(EDeviceDetailParam param) {
        // The mapping path listRelationChangeRecord differs from the Java method name, so the
        // method can be renamed without affecting clients but the path cannot.
        return ResponseData.success(relationService.listRoomChangeRecordForDevice(param));
    }

    /**
     * 查询当前某设备上使用的正在使用的密封源的信息
     */
    @GetMapping("/listSourceByDevice")
    public ResponseData<LayuiGridData<EDeviceHistorySourceVo>> listSourceByDevice(EDeviceDetailParam param) {
        // Shares the EDeviceHistorySourceVo result type with listSourceHistoryByDevice; the two
        // differ only in which service method fills it.
        return ResponseData.success(deviceService.listSourceByDevice(param));
    }

    /**
     * 查询当前装置上的密封源历史情况
     */
    @GetMapping("/listSourceHistoryByDevice")
    public ResponseData<LayuiGridData<EDeviceHistorySourceVo>> listSourceHistoryByDevice(EDeviceDetailParam param) {
        // Same parameter and VO as listSourceByDevice, but delegated to the history query.
        return ResponseData.success(deviceService.listSourceHistoryByDevice(param));
    }

    /**
     * 查询使用过密封源的装置集合
     */
    @GetMapping("/listDeviceForSealSource")
    public ResponseData<LayuiGridData<EDeviceRoomForSealedVo>> listDeviceForSealSource(EDeviceListParam param) {
        // Third handler with the cid override, so the sealed-source device list is scoped the same
        // way as listDevice.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(deviceService.listDeviceForSealSource(param));
    }

    /**
     * 查询期间核查的记录
     */
    @GetMapping("/listPerformanceCheckRecord")
    public ResponseData<LayuiGridData<EDevicePerformanceCheckVo>> listPerformanceCheckRecord(EDeviceDetailParam param) {
        return ResponseData.success(deviceService.listPerformanceCheckRecord(param));
    }

    /**
     * 检维修记录
     */
    @GetMapping("/listMaintenanceRecord")
    public ResponseData<LayuiGridData<EDeviceMaintenanceRecordVo>> listMaintenanceRecord(EDeviceDetailParam param) {
        // Delegated to the maintenance-record service, which also owns addMaintenanceRecord below.
        return ResponseData.success(deviceMaintenanceRecordService.listMaintenanceRecord(param));
    }

    /**
     * 新增检维修记录
     */
    @PostMapping("/addMaintenanceRecord")
    @RequestLimit(second = 3, maxCount = 1)
    public ResponseData<Long> addMaintenanceRecord(@RequestBody EDeviceMaintenanceRecordParam param) {
        // Carries only the request limit, with neither @Log nor @ApiEncrypt, and returns the Long
        // produced by the maintenance service.
        return ResponseData.success(deviceMaintenanceRecordService.addMaintenanceRecord(param));
    }

    /**
     * 查询设备相关的三个项目信息
     */
    @GetMapping("/listThreeProject")
    public ResponseData<LayuiGridData<EDeviceThreeProjectVo>> listThreeProject(EDeviceDetailParam param) {
        // Paged like the other detail lists, driven only by EDeviceDetailParam.
        return ResponseData.success(deviceService.listThreeProject(param));
    }


    /**
     * 查询射线装置的许可操作记录
     */
    @GetMapping("/listLicenseOptLog")
    public ResponseData<LayuiGridData<EDeviceLicenseOptLogVo>> listLicenseOptLog(EDeviceDetailParam param) {
        // Returns paged licence-operation entries for the device described by the param.
        return ResponseData.success(deviceService.listLicenseOptLog(param));
    }

    /**
     * 设备档案导入
     */
    @PostMapping("/import")
    @Log(type = LogTypeEnum.type_opt_import, logModule = LogModuleTypeEnum.com_base_device, title = "导入设备")
    public ResponseData<String> importDevice(@NotNull(message = "设备类型不能为空") Integer type,
                                             @NotNull(message = "文件id不能为空") Long fileId) {

        // File metadata is fetched before any stream is opened. This check sits outside the try,
        // so a missing file raises ServiceException without the error logging below.
        SysFileVo file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) {
            throw new ServiceException("文件缺失");
        }

        // try-with-resources closes the ExcelReader first and then the InputStream, and both are
        // closed even when parsing or a listener throws.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build()) {

            // Each branch reads only the sheet with the given name. headRowNumber(3) treats rows 1
            // to 3 as header, so data mapping to the DTO class starts at row 4.
            if (type == EdeviceTypeEnum.DEVICE_RAY.getValue()) {
                // A fresh listener is created per request, so any state it gathers while reading
                // rows is not shared between imports.
                DeviceRayImportListener readListener = new DeviceRayImportListener(deviceManageService);
                // 这里设置每一行都是从几行开始的  一般excle 前面 数据都是排版 不是数据
                ReadSheet readSheet =
                        EasyExcel.readSheet("射线装置")
                                .headRowNumber(3)
                                .head(DeviceRayImportDto.class)
                                .registerReadListener(readListener)
                                .build();

                // Parsing and listener callbacks run inside this call, so exceptions from a
                // listener propagate into the catch blocks below.
                excelReader.read(readSheet);

            } else if (type == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {
                // Sealed-source device branch, reading the sheet named 含密封源装置 with the same three
                // header rows.
                DeviceSourceImportListener readListener = new DeviceSourceImportListener(deviceManageService);
                // 这里设置每一行都是从几行开始的  一般excle 前面 数据都是排版 不是数据
                ReadSheet readSheet =
                        EasyExcel.readSheet("含密封源装置")
                                .headRowNumber(3)
                                .head(DeviceSourceImportDto.class)
                                .registerReadListener(readListener)
                                .build();

                excelReader.read(readSheet);

            } else if (type == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()) {
                // Unsealed nuclide branch, reading 非密封放射核素 into SourceNonSealedImportDto.
                SourceNonSealedImportListener readListener = new SourceNonSealedImportListener(deviceManageService);
                // 这里设置每一行都是从几行开始的  一般excle 前面 数据都是排版 不是数据
                ReadSheet readSheet =
                        EasyExcel.readSheet("非密封放射核素")
                                .headRowNumber(3)
                                .head(SourceNonSealedImportDto.class)
                                .registerReadListener(readListener)
                                .build();

                excelReader.read(readSheet);
            } else if (type == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
                // Sealed source branch, reading 密封放射源 into SourceSealedImportDto.
                SourceSealedImportListener readListener = new SourceSealedImportListener(deviceManageService);
                // 这里设置每一行都是从几行开始的  一般excle 前面 数据都是排版 不是数据
                ReadSheet readSheet =
                        EasyExcel.readSheet("密封放射源")
                                .headRowNumber(3)
                                .head(SourceSealedImportDto.class)
                                .registerReadListener(readListener)
                                .build();

                excelReader.read(readSheet);

            } else {
                // Thrown inside the try, so it passes through the first catch, which logs it and
                // rethrows it with this message intact.
                throw new ServiceException("不支持的设备类型");
            }

        } catch (ServiceException e) {
            // ServiceException is rethrown unchanged, so the unsupported-type message, or any
            // message a listener raises, reaches the caller.
            logger.error("设备导入失败", e);
            throw e;
        } catch (Exception e) {
            // Any other failure, such as opening the OSS stream or parsing the workbook, is logged
            // with its cause and replaced by the generic message 导入失败.
            logger.error("设备导入失败", e);
            throw new ServiceException("导入失败");
        }
        // Reached only when the selected sheet was read through without an exception.
        return ResponseData.success();
    }
}
