/*
 * Serves the user-bind log as a Dubbo service, answering two paged queries, the rebind-appeal
 * records and the rebind history, by passing the parameter object unchanged to
 * ISysUserBindLogService and returning its LayuiGridData.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindRecordParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealRecordVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindLogService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class ISysUserBindLogProviderImpl implements ISysUserBindLogProvider {
    /**
     * Injected through the Lombok constructor; the only collaborator, shared by both queries.
     */
    private final ISysUserBindLogService iSysUserBindLogService;

    @Override
    public LayuiGridData<ContactRebindAppealRecordVo> getRebindAppealRecord(ContactRebindRecordParam param) {
        return iSysUserBindLogService.getRebindAppealRecord(param);
    }

    /**
     * Same pass-through as getRebindAppealRecord, but with its own param type and row type.
     */
    @Override
    public LayuiGridData<ContactRebindHistoryVo> getRebindHistory(ContactRebindHistoryParam param) {
        return iSysUserBindLogService.getRebindHistory(param);
    }
}
