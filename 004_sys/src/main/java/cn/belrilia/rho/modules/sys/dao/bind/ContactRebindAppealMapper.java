/*
 * MyBatis mapper for contact rebind appeals that adds a filtered list query and a lookup by cid
 * for an appeal not yet audited.
 */
package cn.belrilia.rho.modules.sys.dao.bind;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.bind.ContactRebindAppeal;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindListParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealListVo;

import java.util.List;

public interface ContactRebindAppealMapper extends BaseMapper<ContactRebindAppeal> {

    List<ContactRebindAppealListVo> getAppealListData(ContactRebindListParam param);

    /**
     * Returns a single entity, so MyBatis gives null when no appeal matches the cid and throws if
     * more than one row comes back.
     */
    ContactRebindAppeal selectUnAuditAppealByCid(Long cid);
}
