/*
 * MyBatis mapper for business operation log rows, with one filtered list query.
 */
package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;

import java.util.List;

/**
 * <p> 业务操作日志表 Mapper 接口 </p >
 */
public interface SysBusinessOperateLogMapper extends BaseMapper<SysBusinessOperateLog> {

    /**
     * Returns a plain List; the whole SysBusinessOperateLogParam is the single parameter, so the
     * statement reads its properties by name.
     */
    List<SysBusinessOperateLog> getPageListData(SysBusinessOperateLogParam param);
}
