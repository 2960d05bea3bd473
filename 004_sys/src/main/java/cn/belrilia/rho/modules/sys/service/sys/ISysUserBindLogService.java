/*
 * Keeps the log of phone-number binding events on top of the generic IService CRUD. A log row is
 * added either built from a binding record or passed in whole. Two paged queries read back rebind
 * appeal records and rebind history for grids.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBindLog;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindRecordParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealRecordVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;

/**
 * <p> 用户手机号绑定记录 服务类 </p >
 */
public interface ISysUserBindLogService extends IService<SysUserBindLog> {

    /**
     * 按绑定信息记录一条日志
     */
    void addBindLog(SysUserBind userBind, Integer type, Byte auditState, Long operatorId);

    /**
     * 记录一条绑定/换绑/申请日志
     */
    void addRBindAppleLog(SysUserBindLog log);

    /**
     * Returns rebind appeal records as a grid page, paged by the param's page and limit.
     */
    LayuiGridData<ContactRebindAppealRecordVo> getRebindAppealRecord(ContactRebindRecordParam param);

    /**
     * Returns rebind history as a grid page; the stored evidence file paths in the rows come back
     * as oss access urls.
     */
    LayuiGridData<ContactRebindHistoryVo> getRebindHistory(ContactRebindHistoryParam param);
}
