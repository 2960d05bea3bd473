/*
 * Business operation log contract: paged or plain-list reads driven by one
 * SysBusinessOperateLogParam, plus single add-or-update and batch-add writes of the log entity.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;

import java.util.List;

public interface ISysBusinessOperateLogProvider {

    /**
     * 需要人员信息变更操作日志
     */
    LayuiGridData<SysBusinessOperateLog> getPageListData(SysBusinessOperateLogParam param);

    /**
     * Unpaged counterpart of getPageListData, taking the same parameter.
     */
    List<SysBusinessOperateLog> getListData(SysBusinessOperateLogParam param);

    void addOrUpdateLog(SysBusinessOperateLog param);

    void addBatchLog(List<SysBusinessOperateLog> param);
}
