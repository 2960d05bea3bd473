/*
 * Serves certificate lookups over Dubbo, fetching a CCert by id, post-generation info keyed by
 * cert id, sbId or scode, or a staff member's cert condition, all through ICCertService.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;
import cn.belrilia.rho.modules.sys.service.c.ICCertService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level readOnly makes Spring run each public method in a read-only transaction.
 */
@DubboService
@Transactional(readOnly = true)
public class RayCertProviderImpl implements IRayCertProvider {

    /**
     * Field injection, unlike the constructor injection used by the other providers; the field is
     * not final.
     */
    @Autowired
    private ICCertService certService;

    @Override
    public CCert getOneForCheck(Long certId) {
        return certService.getById(certId);
    }

    @Override
    public RayCertAfterGenVo getAfterGenInfo(Long certId) {
        return certService.getAfterGenInfo(certId);
    }

    @Override
    public RayCertAfterGenVo getAfterGenInfoBySbId(Long sbId) {
        return certService.getAfterGenInfoBySbId(sbId);
    }

    @Override
    public RayCertAfterGenVo getAfterGenInfoBySoce(String scode) {
        return certService.getAfterGenInfoBySoce(scode);
    }

    @Override
    public CertConditionVo getCertCondition(Long staffBaseInfoId) {
        return certService.getCertCondition(staffBaseInfoId);
    }
}
