/*
 * Service contract for GSafetyDeviceSelfCheck records that adds selectNeedToGenRiskId and
 * getOneById to IService; the list query returns the same GSelfCheckNeedRenRiskVo type as the
 * equipment service.
 */
package cn.belrilia.rho.modules.sys.service.g;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;

import java.util.List;

public interface IGSafetyDeviceService extends IService<GSafetyDeviceSelfCheck> {

    List<GSelfCheckNeedRenRiskVo> selectNeedToGenRiskId();

    GSafetyDeviceSelfCheckOneVo getOneById(Long id);
}
