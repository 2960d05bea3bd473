/*
 * REST endpoints for radiation-equipment machine rooms: paged room lists, room details,
 * create/edit/delete, decoration logs, inspection data, devices not yet linked to a room, and an
 * Excel import. Each handler wraps a service result in ResponseData. The two room-list endpoints
 * overwrite the search company id with the logged-in user's company. Writes are recorded through
 * the @Log annotation. The import resolves a file id through a Dubbo provider, streams the file
 * from object storage, and hands parsed rows to MachineRoomImportListener, which is built with the
 * manage service.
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
import cn.belrilia.rho.modules.company.easyexcel.MachineRoomImportListener;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomDecorationLogService;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.company.service.e.manage.IEMachineRoomManageService;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDecorationLogDto;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomCheckDataVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDecorationLogVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.MachineRoomImportDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.metadata.ReadSheet;

import jakarta.validation.constraints.NotNull;

import java.io.InputStream;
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
 * @description 放射性设备机房信息
 */
@RestController
@RequestMapping("/machineRoom")
@RequiredArgsConstructor
public class EMachineRoomController extends ControllerSupport {

    /**
     * Field-injected by Spring; only final fields, such as ossClientBean, become parameters of the
     * Lombok-generated constructor.
     */
    @Autowired
    private IEmachineRoomService machineRoomService;

    @Autowired
    private IEmachineRoomDecorationLogService decorationLogService;

    private final OssClientBean ossClientBean;

    /**
     * Remote Dubbo proxy that turns a file id into stored file metadata, including the full
     * storage URL used by the import.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;

    @Autowired
    private IEMachineRoomManageService machineRoomManageService;

    /**
     * 获取机房信息列表
     *
     * @param searchParam
     * @return
     */
    @GetMapping("/listMachineRoom")
    public ResponseData<LayuiGridData<EMachineRoomListVo>> listMachineRoom(EMachineSearchParam searchParam) {
        // Overwrites any client-sent cid, so the service always receives the logged-in user's
        // company rather than one from the query string.
        searchParam.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(machineRoomService.listMachineRoom(searchParam));
    }

    /**
     * 机房详情
     *
     * @param searchParam
     * @return
     */
    @GetMapping("/getMachineRoomDetail")
    public ResponseData<EMachineRoomDetailVo> getMachineRoomDetail(EMachineSearchParam searchParam) {
        // The search parameters are passed to the service as received; no company id is set here.
        return ResponseData.success(machineRoomService.getMachineRoomDetail(searchParam));
    }

    /**
     * 新增机房
     *
     * @param machineRoomDto
     * @return
     */
    @PostMapping("/addMachineRoomDetail")
    @Log(type = LogTypeEnum.type_opt_add, title = "机房信息-新增", logModule = LogModuleTypeEnum.com_base_location)
    public ResponseData<Long> addMachineRoomDetail(@RequestBody EMachineRoomDto machineRoomDto) {
        return ResponseData.success(machineRoomService.addMachineRoomDetail(machineRoomDto));
    }

    /**
     * 编辑机房信息
     *
     * @param machineRoomDto
     * @return
     */
    @PostMapping("/editMachineRoomDetail")
    @Log(type = LogTypeEnum.type_opt_edit, title = "机房信息-编辑", logModule = LogModuleTypeEnum.com_base_location)
    public ResponseData<String> editMachineRoomDetail(@RequestBody EMachineRoomDto machineRoomDto) {
        machineRoomService.editMachineRoomDetail(machineRoomDto);
        // Success carries no data; a failure in the service surfaces as an exception instead.
        return ResponseData.success();
    }

    /**
     * 删除机房信息
     *
     * @param searchParam
     * @return
     */
    @PostMapping("/delMachineRoom")
    @Log(type = LogTypeEnum.type_opt_del, title = "机房信息-删除", logModule = LogModuleTypeEnum.com_base_location)
    public ResponseData<String> delMachineRoom(@RequestBody EMachineSearchParam searchParam) {
        machineRoomService.delMachineRoom(searchParam);
        return ResponseData.success();
    }

    /**
     * 获取机房 装修记录
     *
     * @return
     */
    @GetMapping("/listRoomDecorationLog")
    public ResponseData<LayuiGridData<EMachineRoomDecorationLogVo>> listRoomDecorationLog(EMachineSearchParam machineSearchParam) {
        return ResponseData.success(decorationLogService.listRoomDecorationLog(machineSearchParam));
    }

    /**
     * 新增机房 装修记录
     *
     * @return
     */
    @ApiEncrypt(request = true)
    @PostMapping("/addRoomDecorationLog")
    @Log(type = LogTypeEnum.type_opt_add, title = "机房信息-装修记录-新增", logModule = LogModuleTypeEnum.com_base_location)
    public ResponseData<Long> addRoomDecorationLog(@RequestBody EMachineRoomDecorationLogDto decorationLogDto) {
        // Only the request side is marked for encryption; the returned id is sent back without it.
        return ResponseData.success(decorationLogService.addRoomDecorationLog(decorationLogDto));
    }

    /**
     * 根据机房id查询检测信息
     *
     * @param searchParam
     * @return
     */
    @GetMapping("/listCheckDataByRoomId")
    public ResponseData<LayuiGridData<EMachineRoomCheckDataVo>> listCheckDataByRoomId(EMachineSearchParam searchParam) {
        return ResponseData.success(machineRoomService.listCheckDataByRoomId(searchParam));
    }

    /**
     * 获取机房列表(页面右侧列表)
     *
     * @param param
     * @return
     */
    @GetMapping("/listMachineRoomForDevice")
    public ResponseData<LayuiGridData<EMachineRoomListVo>> listMachineRoomForDevice(EMachineSearchParam param) {
        // Same company scoping as listMachineRoom: the caller's cid is replaced by the login
        // company before the service call.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(machineRoomService.listMachineRoomForDevice(param));
    }


    /**
     * 获取机房未关联的设备
     *
     * @param param
     * @return
     */
    @GetMapping("/listDeviceByRoomId")
    public ResponseData<LayuiGridData<EMachineRoomDeviceVo>> listDeviceByRoomId(EMachineSearchParam param) {
        // The service call lists devices not yet linked to the room identified in param.
        return ResponseData.success(machineRoomService.listUnselectedDeviceByRoomId(param));
    }


    /**
     * 机房导入
     *
     * @param fileId 附件
     * @return
     */
    @PostMapping("/import")
    @Log(type = LogTypeEnum.type_opt_import, title = "导入机房信息", logModule = LogModuleTypeEnum.com_base_location)
    public ResponseData<String> importMachineRoom(@NotNull(message = "文件id不能为空") Long fileId) {

        // Looks up file metadata by id over Dubbo; a null result means no such file record and is
        // rejected with "文件缺失".
        SysFileVo fileById = sysFileProvideService.getFileById(fileId);

        if (Objects.isNull(fileById)) {
            throw new ServiceException("文件缺失");
        }
        // Both resources are closed automatically in reverse order, the reader first and then the
        // stream, whether reading succeeds or throws.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(fileById.getFullOssUrl());
             ExcelReader excelReader = EasyExcel.read(inputStream).build()) {

            inputStream.close();     //关闭流

            // A new listener is built per request, so no listener instance is shared between
            // imports.
            MachineRoomImportListener readListener = new MachineRoomImportListener(machineRoomManageService);

            // Reads only the sheet named "机房信息"; headRowNumber(3) treats the first three rows as
            // headers, so data starts at row 4 and each row maps onto MachineRoomImportDto.
            ReadSheet readSheet1 = EasyExcel.readSheet("机房信息").headRowNumber(3).head(MachineRoomImportDto.class).registerReadListener(readListener).build();

            // Each data row of the sheet is handed to the listener before read returns.
            excelReader.read(readSheet1);
        } catch (ServiceException e) {
            logger.error("设备导入失败", e);
            // Service exceptions, including any thrown while rows are processed, are rethrown
            // unchanged so their message reaches the client.
            throw e;
        } catch (Exception e) {
            logger.error("机房导入失败", e);
            // Any other failure, such as an I/O or parse error, is logged with its cause and
            // replaced by the generic "导入失败" message.
            throw new ServiceException("导入失败");
        }
        // Reached only when the sheet was read without an exception.
        return ResponseData.success();
    }

}
