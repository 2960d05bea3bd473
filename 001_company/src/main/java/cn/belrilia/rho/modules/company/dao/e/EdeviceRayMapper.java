/*
 * Mapper for ray devices. The inherited CRUD methods and the company statistics query use the
 * default data source, while the two parameter methods are switched to clickhouse.
 */
package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;

import com.baomidou.dynamic.datasource.annotation.DS;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>Title: EdeviceRayMapper</p>
 * <p>Description: 射线设备Mapper </p>
 *
 */
public interface EdeviceRayMapper extends BaseMapper<EDeviceRay> {
    CmEDeviceRayStatisticsVo deviceRayStatisticsForCompany(BCompanyInfoParam param);

    @DS(value = "clickhouse")
    void saveParametersToClickhouse(@Param("id") Long id, @Param("parameters") String parameters);

    @DS(value = "clickhouse")
    List<String> listParametersForRay(String deviceCode);

}
