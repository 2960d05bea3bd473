package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;

/**
 * <p> 系统日志 Mapper 接口 </p >
 */
public interface SysLogMapper extends BaseMapper<SysLog> {

}
