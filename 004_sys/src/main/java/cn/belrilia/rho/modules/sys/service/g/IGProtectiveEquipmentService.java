/*
 * Service contract for GEquipmentSelfCheck records that adds selectNeedToGenRiskId, returning
 * GSelfCheckNeedRenRiskVo rows, and getOneById, returning a GEquipmentSelfCheckOneVo, to the
 * generic IService operations.
 */
package cn.belrilia.rho.modules.sys.service.g;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;

import java.util.List;

public interface IGProtectiveEquipmentService extends IService<GEquipmentSelfCheck> {

    List<GSelfCheckNeedRenRiskVo> selectNeedToGenRiskId();

    GEquipmentSelfCheckOneVo getOneById(Long id);
}
