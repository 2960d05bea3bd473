/*
 * Declares the service for SysExportOperLog entries, adding one query that returns a PageHelper
 * PageInfo page of log rows chosen by a SysExportLogListParam.
 */
package cn.belrilia.rho.modules.supervise.service.s;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysExportOperLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysExportLogListParam;

import com.github.pagehelper.PageInfo;

public interface ISysExportLogService extends IService<SysExportOperLog> {
    PageInfo<SysExportOperLog> getExportLogList(SysExportLogListParam param);
}
