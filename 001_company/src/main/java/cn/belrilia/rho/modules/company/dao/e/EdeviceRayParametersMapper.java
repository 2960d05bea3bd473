/*
 * Clickhouse-only mapper for device parameter strings. It has no BaseMapper parent, so these two
 * statements are all it offers.
 */
package cn.belrilia.rho.modules.company.dao.e;

import com.baomidou.dynamic.datasource.annotation.DS;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@DS(value = "clickhouse")
public interface EdeviceRayParametersMapper  {
    void saveParametersToClickhouse(@Param("id") Long id, @Param("parameters") String parameters);

    List<String> listParametersForRay(@Param("keyword") String keyword);
}
