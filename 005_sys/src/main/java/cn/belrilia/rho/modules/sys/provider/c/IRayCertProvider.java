package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;

/**
 * 辐射证书 提供者
 */
public interface IRayCertProvider {

    /**
     * 获取编辑时的 证书信息
     *
     * @param certId
     * @return
     */
    CCert getOneForCheck(Long certId);

    /**
     * 获取后续页面的 证书基础信息
     *
     * @param certId
     * @return
     */
    RayCertAfterGenVo getAfterGenInfo(Long certId);

    /**
     * 获取后续页面的 证书基础信息
     *
     * @param sbId
     * @return
     */
    RayCertAfterGenVo getAfterGenInfoBySbId(Long sbId);

    /**
     * 获取后续页面的 证书基础信息
     *
     * @param soce 选择的证件
     * @return
     */
    RayCertAfterGenVo getAfterGenInfoBySoce(String soce);

    /**
     * 获取个人的 证书信息
     *
     * @param certId
     * @return
     */
    CertConditionVo getCertCondition(Long certId);
}
