/*
 * Service contract for ray apparatus records: a statistic for one company, lookup and removal
 * keyed by device id, and saving and listing of the apparatus parameters.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;

import java.util.List;

/**
 * <p>
 * 射线装置信息表 服务类
 * </p>
 *
 */
public interface IEdeviceRayService extends IService<EDeviceRay> {
    /**
     * 某一企业射线装置统计
     * @param companyParam
     * @return
     */
    CmEDeviceRayStatisticsVo deviceRayStatisticsForCompany(BCompanyInfoParam companyParam);

    EDeviceRay getDeviceRayByDid(Long deviceRayId);

    void delRayByDid(Long deviceRayId);

    /** 新增射线装置参数存入时序数据库
     * @param newId   setId 也就是 deviceId
     * @return void
     **/
    void saveParametersToClickhouse(String newId);

    /**
     * Takes the device id as a String, as saveParametersToClickhouse does, while the lookup and
     * delete above take a Long, so callers must convert between the two.
     */
    List<String> listParametersForRay(String deviceId);
}
