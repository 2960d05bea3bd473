/*
 * Service contract for CStaffRelocationLog records, with one grid query of StaffRelocationLogVo
 * rows.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocationLog;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 员工人员变动日志 服务类
 * </p>
 *
 */
@Transactional(readOnly = true)
public interface ICStaffRelocationLogService extends IService<CStaffRelocationLog> {

    LayuiGridData<StaffRelocationLogVo> getStaffRelocationLogList(StaffRelocateLogQueryParam param);

}
