package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;

/**
 * <p> 变更记录表 Mapper 接口 </p >
 */
public interface SysChangeLogMapper extends BaseMapper<SysChangeLog> {

}
