/*
 * Declares one MyBatis query that lists ERelationDto rows for a base-data id and business type,
 * binding baseDataId as baseId and busiType as type.
 */
package cn.belrilia.rho.modules.sys.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ERelationMapper extends BaseMapper<ERelation> {



    /**
     * 根据基础数据（机械设备或辐射场所）主键，获取关联数据清单
     *
     * @param baseDataId 基础数据主键
     * @param busiType   业务类型
     * @return 关联数据清单
     */
    List<ERelationDto> listRelationByBaseIdAndType(@Param("baseId") Long baseDataId, @Param("type") Integer busiType);
}
