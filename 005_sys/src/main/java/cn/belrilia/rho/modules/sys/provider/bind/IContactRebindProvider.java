/*
 * Declares two operations on contact rebind appeals: listing them as grid rows filtered by a list
 * parameter, and changing one appeal's audit status through a status parameter.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindStatusParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealListVo;

public interface IContactRebindProvider {
    LayuiGridData<ContactRebindAppealListVo> getListData(ContactRebindListParam param);

    void changeAuditStatus(ContactRebindStatusParam param);
}
