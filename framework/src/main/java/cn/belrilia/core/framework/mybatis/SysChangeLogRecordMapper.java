package cn.belrilia.core.framework.mybatis;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;

/**
 * 变更记录表 Mapper (named apart from the programs' own SysChangeLogMapper, which the same
 * MapperScan finds)
 */
public interface SysChangeLogRecordMapper extends BaseMapper<SysChangeLog> {
}
