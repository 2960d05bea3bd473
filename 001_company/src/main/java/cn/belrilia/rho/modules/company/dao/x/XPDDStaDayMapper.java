package cn.belrilia.rho.modules.company.dao.x;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqExceptionDateListParam;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqExceptionDateListVo;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatisticsDay;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 定位数据日统计 Mapper 接口
 * </p>
 *
 */
public interface XPDDStaDayMapper extends BaseMapper<XPositionDeviceDataStatisticsDay> {

    /**
     * 某基站在 beginDate 至 endDate 之间每天的统计
     */
    @Select("SELECT id, detection_date AS detectionDate, check_num AS checkNum, exception_num AS exceptionNum,"
            + " status, is_upload_file AS isUploadFile, file_id AS fileId"
            + " FROM x_position_device_data_statistics_day"
            + " WHERE cid = #{cid} AND gateway_id = #{gateWayId}"
            + " AND detection_date BETWEEN #{beginDate} AND #{endDate}"
            + " ORDER BY detection_date")
    List<ProtectEqExceptionDateListVo.DataList> selectExceptionDateList(ProtectEqExceptionDateListParam param);
}
