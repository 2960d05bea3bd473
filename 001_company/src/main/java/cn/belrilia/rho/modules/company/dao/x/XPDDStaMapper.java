package cn.belrilia.rho.modules.company.dao.x;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqDayListParam;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqDayListVo;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatistics;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 定位数据时段（每 20 分钟一条）统计 Mapper 接口
 * </p>
 *
 */
public interface XPDDStaMapper extends BaseMapper<XPositionDeviceDataStatistics> {

    /**
     * 某基站某一天按小时汇总的监测次数、异常次数（status = 1）和正常次数（status = 0）
     */
    @Select("SELECT hour_slot_number AS hourNumber, COUNT(*) AS monitorNum,"
            + " SUM(CASE WHEN status = 1 THEN 1 ELSE 0 END) AS abnormalNum,"
            + " SUM(CASE WHEN status = 0 THEN 1 ELSE 0 END) AS normalNum"
            + " FROM x_position_device_data_statistics"
            + " WHERE cid = #{cid} AND gateway_id = #{gateWayId} AND detection_date = #{date}"
            + " GROUP BY hour_slot_number ORDER BY hour_slot_number")
    List<ProtectEqDayListVo.HourData> selectDayList(ProtectEqDayListParam param);
}
