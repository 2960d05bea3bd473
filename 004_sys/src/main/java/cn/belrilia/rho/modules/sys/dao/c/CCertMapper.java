/*
 * MyBatis mapper for certificates, adding condition queries by cid and a lookup of a valid
 * certificate.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;

/**
 * c_cert - 资格证书Mapper接口
 **/
public interface CCertMapper extends BaseMapper<CCert> {
    /**
     * 获取提审证书的必要条件
     * @return
     */
    CertConditionVo getCertCondition(Long cid);

    /**
     * 获取提审证书的必要条件-健康体检
     * @return
     */
    CertConditionVo getCertConditionHc(Long cid);

    CCert getValidBySbId(Long id);
}
