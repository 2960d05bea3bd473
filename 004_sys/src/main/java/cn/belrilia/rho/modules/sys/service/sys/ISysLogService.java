/*
 * System-log service with a single list query.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogListParam;

/**
 * <p> 系统日志 服务类 </p >
 */
public interface ISysLogService extends IService<SysLog> {

    /**
     * Results come wrapped in LayuiGridData rather than as a plain list.
     */
    LayuiGridData<SysLog> getLogListData(SysLogListParam param);
}
