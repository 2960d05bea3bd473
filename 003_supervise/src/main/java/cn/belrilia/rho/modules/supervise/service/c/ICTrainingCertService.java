package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.c.vo.CTrainingCertVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingCertVo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;

/**
 * <p>
 * 从业人员辐射培训证书信息
 * </p>
 *
 */
public interface ICTrainingCertService extends IService<CTrainingCert> {

    /**
     * 根据从业人员id获取辐射证书信息
     * @param params
     * @return
     */
    LayuiGridData<CTrainingCertVo> getListForArchive(CTrainingCertPageParam params);

    /**
     * 获取证书列表
     * @param params
     * @return
     */
    LayuiGridData<RadiationTrainingCertVo> getTrainingCertList(CTrainingCertPageParam params);

    /**
     * 获取证书培训详情
     * @param id
     * @return
     */
    RadiationTrainingCertVo getTrainingCertDetail(Long id);

    /**
     * 根据id更新证书状态
     * @param id
     * @param status
     */
    void updateStatusById(Long id, Integer status);
}
