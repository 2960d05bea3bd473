/*
 * Declares the change-log service: a filtered lookup of log entries for one record, and a
 * self-check log query whose result is shaped as LayuiGridData. Both sit on top of the framework's
 * generic IService operations.
 */
package cn.belrilia.rho.modules.company.service.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;

import java.util.List;

public interface ISysChangeLogService extends IService<SysChangeLog> {

    /**
     * fieldValue may be null to skip filtering by field value.
     */
    List<SysChangeLog> getChangeLogList(Long dataId, String tableName, String fieldValue);

    LayuiGridData<GEquipmentSelfCheckLogListVo> getSelfCheckLogList(GEquipmentSelfCheckListParam param);
}
