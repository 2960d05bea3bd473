package cn.belrilia.rho.modules.company.service.p;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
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
import cn.belrilia.rho.modules.sys.model.sys.vo.SysBusinessOperateLogVo;

import java.util.List;

/**
 * <p> 岗位设备/按日/按月查询 public interface </p>
 *
 */
public interface IProtectEqService {

    /**
     * 按日查询 public ProtectEqDayListVo
     *
     * @param param ProtectEqDayListParam
     * @return ProtectEqDayListVo
     */
    ProtectEqDayListVo getDayList(ProtectEqDayListParam param);

    /**
     * 轨迹图 public List
     *
     * @param param ProtectEqCoordinateParam
     * @return List
     */
    List<ProtectEqCoordinateVo> getTrackDiagramList(ProtectEqCoordinateParam param);

    /**
     * 按日查询异常日期 public ProtectEqExceptionDateListVo
     * @param param ProtectEqExceptionDateListParam
     * @return ProtectEqExceptionDateListVo
     */
    ProtectEqExceptionDateListVo getExceptionDateList(ProtectEqExceptionDateListParam param);

    /**
     * 补传文件 int
     * @param param ProtectEqUploadParam
     * @return int
     */
    int uploadSupportFile(ProtectEqUploadParam param);

    /**
     * 轨迹图-根据房间id 获取房间信息 public ProtectEqRoomDeviceInfoVo
     *
     * @param param ProtectEqRoomDeviceInfoParam
     * @return ProtectEqRoomDeviceInfoVo
     */
    ProtectEqRoomDeviceInfoVo getRoomDeviceInfo(ProtectEqRoomDeviceInfoParam param);

    /**
     * 根据异常情况的主键，查询对应的操作记录 public LayuiGridData
     *
     * @param param ProtectEqExceptionDateLogParam
     * @return LayuiGridData
     */
    LayuiGridData<SysBusinessOperateLogVo> getExceptionDateLogListById(ProtectEqExceptionDateLogParam param);

    /**
     * 回调文件 public int
     *
     * @param param ProtectEqReturnParam
     * @return int
     */
    int returnSupportFileById(ProtectEqReturnParam param);

    /**
     * 设置时间 public int
     *
     * @param param ProtectEqSetWorkTimeParam
     * @return int
     */
    int setWorkTime(ProtectEqSetWorkTimeParam param);

    /**
     * 获取预置按日按月设置时间 ProtectEqGetWorkTimeVo
     *
     * @return ProtectEqGetWorkTimeVo
     */
    ProtectEqGetWorkTimeVo getWorkTime();

}
