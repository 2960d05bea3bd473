package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocationLog;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;

import java.util.List;

/**
 * 人员调动日志Mapper接口
 **/
public interface CStaffRelocationLogMapper extends BaseMapper<CStaffRelocationLog> {
    /**
     * 获取人员调动日志列表
     * @param param
     * @return
     */
    List<StaffRelocationLogVo> getStaffRelocationLogList(StaffRelocateLogQueryParam param);
}
