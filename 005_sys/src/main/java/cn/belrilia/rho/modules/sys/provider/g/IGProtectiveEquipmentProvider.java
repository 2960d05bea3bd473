/*
 * Contract for fetching one protective-equipment self-check view by id.
 */
package cn.belrilia.rho.modules.sys.provider.g;

import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;

public interface IGProtectiveEquipmentProvider {
    GEquipmentSelfCheckOneVo getOneById(Long id);
}
