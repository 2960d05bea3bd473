/*
 * Operation-log service offering one filter type as a page or as a full list, plus a single write.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;

import com.github.pagehelper.Page;

import java.util.List;

/**
 * <p> 业务操作日志表 服务类 </p >
 */
public interface ISysBusinessOperateLogService extends IService<SysBusinessOperateLog> {

    /**
     * Same param as getListData, but returns a PageHelper Page rather than a List.
     */
    Page<SysBusinessOperateLog> getPageListData(SysBusinessOperateLogParam param);

    List<SysBusinessOperateLog> getListData(SysBusinessOperateLogParam param);

    /**
     * One method serves both adding and updating a log entry.
     */
    void addOrUpdateLog(SysBusinessOperateLog sysBusinessOperateLog);
}
