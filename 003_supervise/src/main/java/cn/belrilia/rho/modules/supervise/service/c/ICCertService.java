package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CCertVo;

/**
 * Service for CCert certificates. The maximum serial number is looked up by certNo, certType and
 * certYear together, and previews return a CCertVo rather than the stored entity.
 */
public interface ICCertService extends IService<CCert> {

    /**
     * 完成证书基本信息
     * @param certId
     * @return
     */
    Long completionCertBaseInfo(Long certId);

    /**
     * 预览证书数据
     * @param certId
     * @return
     */
    CCertVo previewCertificateData(Long certId);

    /**
     * 获取证书信息
     * @param certId
     * @return
     */
    CCert getCertInfo(Long certId);

    /**
     * 获取证书最大流水号
     * @param certNo
     * @param certType
     * @param certYear
     * @return
     */
    Integer getMaxSerialNo(String certNo, String certType, Integer certYear);

    /**
     * 获取证书信息
     * @param certId
     * @return
     */
    CCertVo getCert(Long certId);
}
