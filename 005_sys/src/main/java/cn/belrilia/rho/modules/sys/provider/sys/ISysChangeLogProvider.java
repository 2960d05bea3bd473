/*
 * Change-log contract for self-check records: it lists equipment and safety-device self-check
 * logs, each with its own parameter and view types, and writes one SysChangeLog insert entry.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckLogListVo;

import java.util.List;

public interface ISysChangeLogProvider {
    List<GEquipmentSelfCheckLogListVo> getEquipmentSelfCheckLog(GEquipmentSelfCheckLogListParam param);

    List<GSafetyDeviceSelfCheckLogListVo> getSafetyDeviceSelfCheckLog(GSafetyDeviceSelfCheckLogListParam param);

    /**
     * Takes the framework's SysChangeLog entity directly rather than a parameter object.
     */
    void addOneSelfCheckInsertLog(SysChangeLog log);
}
