/*
 * Backs the online-monitoring pages for protection equipment: room and device info, a day view and
 * scrolling track chart for one gateway and date, exception dates and their change log,
 * support-report upload and return, and work-time settings. All handlers delegate to one service.
 * The read handlers for room info, day list, track chart and exception dates set cid from the
 * logged-in user first, and the other handlers pass the request unchanged. Day list, track chart
 * and exception dates return an empty result without calling the service when no gateway id is
 * given. Write handlers turn the service's int result into success when above zero and fail
 * otherwise.
 */
package cn.belrilia.rho.modules.company.controller.onlineMonitor;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqCoordinateParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqDayListParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqExceptionDateListParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqExceptionDateLogParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqReturnParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqRoomDeviceInfoParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqSetWorkTimeParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqUploadParam;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqCoordinateVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqDayListVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqExceptionDateListVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqGetWorkTimeVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqRoomDeviceInfoVo;
import cn.belrilia.rho.modules.company.service.p.IProtectEqService;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysBusinessOperateLogVo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 设备业务滚动表 前端控制器
 * </p>
 *
 */
@RestController
@Validated
@RequestMapping("/onlineMonitor/protectEq")
@RequiredArgsConstructor
public class ProtectEqController extends ControllerSupport {

    /**
     * Constructor-injected through Lombok because the field is final.
     */
    private final IProtectEqService protectEqService;

    /**
     * 房间设备基本信息和主页面数据
     *
     * @param param ProtectEqRoomDeviceInfoParam
     * @return ResponseData<ProtectEqRoomDeviceInfoVo>
     */
    @GetMapping("/getRoomDeviceInfo")
    public ResponseData<ProtectEqRoomDeviceInfoVo> getRoomDeviceInfo(ProtectEqRoomDeviceInfoParam param) {
        // Unlike the day and chart handlers, this one passes the parameter on without defaulting a
        // date or checking a gateway.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(protectEqService.getRoomDeviceInfo(param));
    }

    /**
     * 展示滚动图的数据包括滚动图的数据和左侧列表的数据
     *
     * @param param ProtectEqDayListParam
     * @return ProtectEqDayListVo
     */
    @GetMapping("/getDayList")
    public ResponseData<ProtectEqDayListVo> getDayList(ProtectEqDayListParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // ObjectUtil.isEmpty treats null as empty, so a request without a date shows today in the
        // server's default time zone.
        if(ObjectUtil.isEmpty(param.getDate())){
            param.setDate(LocalDate.now());
        }
        // Without a gateway there is nothing to plot: an empty object is returned and the service
        // is never called.
        if(ObjectUtil.isEmpty(param.getGateWayId())){
            return ResponseData.success(new ProtectEqDayListVo());
        }
        return ResponseData.success(protectEqService.getDayList(param));
    }

    /**
     * 查询滚动图数据
     *
     * @param param ProtectEqCoordinateParam
     * @return List<ProtectEqCoordinateVo>
     */
    @GetMapping("/getTrackDiagram")
    public ResponseData<List<ProtectEqCoordinateVo>> getTrackDiagramList(ProtectEqCoordinateParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // Same date default as the day list: a missing date means today.
        if(ObjectUtil.isEmpty(param.getDate())){
            param.setDate(LocalDate.now());
        }
        if(ObjectUtil.isEmpty(param.getGateWayId())){
            // An empty list rather than null, so the client gets [] and the service is skipped.
            return ResponseData.success(new ArrayList<>());
        }
        return ResponseData.success(protectEqService.getTrackDiagramList(param));
    }

    /**
     * 异常日期列表查询
     *
     * @param param ProtectEqExceptionDateListParam
     * @return ProtectEqExceptionDateListVo
     */
    @GetMapping("/getExceptionDateList")
    public ResponseData<ProtectEqExceptionDateListVo> getExceptionDateList(ProtectEqExceptionDateListParam param) {
        param.setCid(ShiroUtil.getLoginUserCid());
        // No date default here; only the gateway id is required, with an empty object returned
        // when it is missing.
        if(ObjectUtil.isEmpty(param.getGateWayId())){
            return ResponseData.success(new ProtectEqExceptionDateListVo());
        }
        return ResponseData.success(protectEqService.getExceptionDateList(param));
    }

    /**
     * 上传技术支持报告
     *
     * @param param ProtectEqUploadParam
     * @return String
     */
    @PostMapping("/uploadSupportFile")
    public ResponseData<String> uploadSupportFile(@RequestBody ProtectEqUploadParam param) {
        // A count of zero is reported as a failed response, not an exception. No cid is set, so
        // only the request body reaches the service.
        return protectEqService.uploadSupportFile(param) > 0 ? ResponseData.success("上传成功") : ResponseData.fail("上传失败");
    }

    /**
     * 根据Id回退重试
     *
     * @param param ProtectEqReturnParam
     * @return String
     */
    @PostMapping("/returnSupportFile")
    public ResponseData<String> returnSupportFileById(@RequestBody ProtectEqReturnParam param) {
        int i = protectEqService.returnSupportFileById(param);
        // Same success rule as upload: the return counts as done only when the service reports at
        // least one affected row.
        return i > 0 ? ResponseData.success("退回成功") : ResponseData.fail("退回失败");
    }

    /**
     * 查询异常变更日志
     *
     * @param param ProtectEqExceptionDateLogParam
     * @return LayuiGridData<SysBusinessOperateLogVo>
     */
    @GetMapping("/getExceptionDateEditLog")
    public ResponseData<LayuiGridData<SysBusinessOperateLogVo>> getExceptionDateList(ProtectEqExceptionDateLogParam param) {
        // Shares its Java name with the exception-date handler, which is a legal overload because
        // the parameter types differ; the two are told apart by their URL paths. No cid is set
        // before the query.
        return ResponseData.success(protectEqService.getExceptionDateLogListById(param));
    }

    /**
     * 设置工作时间
     *
     * @param param ProtectEqSetWorkTimeParam
     * @return String
     */
    @PostMapping("/setWorkTime")
    public ResponseData<String> setWorkTime(@RequestBody ProtectEqSetWorkTimeParam param) {
        int i = protectEqService.setWorkTime(param);
        // Zero from the service becomes a fail response carrying the failure message.
        return i > 0 ? ResponseData.success("设置成功") : ResponseData.fail("设置失败");
    }

    /**
     * 查询工作时间
     *
     * @return ProtectEqGetWorkTimeVo
     */
    @GetMapping("/getWorkTime")
    public ResponseData<ProtectEqGetWorkTimeVo> getWorkTime() {
        // Takes no parameters and sets no cid, so the service alone decides whose work time is
        // returned.
        return ResponseData.success(protectEqService.getWorkTime());
    }
}
