/*
 * Declares the service for CCert entities on top of the generic IService. Three lookups return a
 * RayCertAfterGenVo from different keys, and one returns a CertConditionVo.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;

public interface ICCertService extends IService<CCert> {

    RayCertAfterGenVo getAfterGenInfoBySbId(Long sbId);

    RayCertAfterGenVo getAfterGenInfoBySoce(String soce);

    RayCertAfterGenVo getAfterGenInfo(Long certId);

    CertConditionVo getCertCondition(Long cid);
}
