/*
 * Declares two queries, each taking its own parameter type and returning rows wrapped in
 * LayuiGridData: one for rebind appeal records and one for the rebind history of contacts.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindRecordParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealRecordVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;

public interface ISysUserBindLogProvider {

    LayuiGridData<ContactRebindAppealRecordVo> getRebindAppealRecord(ContactRebindRecordParam param);

    LayuiGridData<ContactRebindHistoryVo> getRebindHistory(ContactRebindHistoryParam param);
}
