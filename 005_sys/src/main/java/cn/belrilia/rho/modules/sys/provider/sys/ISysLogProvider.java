/*
 * System log contract that pairs a paged SysLog query with an add operation taking a separate
 * SysLogAddParam instead of the entity.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogAddParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogListParam;

public interface ISysLogProvider {

    /**
     * 需要人员信息变更操作日志
     */
    LayuiGridData<SysLog> getLogListData(SysLogListParam param);

    void addLog(SysLogAddParam param);
}
