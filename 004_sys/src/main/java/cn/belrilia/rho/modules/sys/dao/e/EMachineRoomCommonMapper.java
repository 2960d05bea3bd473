/*
 * Declares MyBatis statements over the machine-room entity: risk-task reads returning
 * GenRiskAboutPlaceVo lists, with and without an acceptanceWay filter, and inserts for location
 * check records and their data.
 */
package cn.belrilia.rho.modules.sys.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 地点公共Mapper
 */
public interface EMachineRoomCommonMapper extends BaseMapper<EMachineRoom> {

    List<GenRiskAboutPlaceVo> selectAllForPlaceRiskTask(@Param("param") RiskMangerGenParam param);

    List<GenRiskAboutPlaceVo> selectAllForPlaceRiskTaskByMaterials(@Param("param") RiskMangerGenParam param,
                                                                   @Param("acceptanceWay") Integer acceptanceWay);

    List<GenRiskAboutPlaceVo> selectAllForPlaceExceptionRiskTask();

    /**
     * 插入地点检查记录
     *
     * @param machineRoomCheck 地点检查信息
     */
    void insertLocationCheck(@Param("entity") DLocationCheck machineRoomCheck);

    /**
     * Both inserts bind their argument as entity, so their statements need the entity prefix.
     */
    void insertLocationCheckData(@Param("entity") DLocationCheckData machineRoomCheckData);

}
