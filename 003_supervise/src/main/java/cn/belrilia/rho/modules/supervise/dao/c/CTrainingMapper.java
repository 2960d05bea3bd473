/*
 * Mapper over CTraining rows with a filtered training list and two sync queries. Each sync query
 * takes a single timestamp bound as syncTime. One returns CTraining entities and the other returns
 * SysBusinessOperateLog records.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.param.RadiationTrainingParam;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingListVo;
import cn.belrilia.rho.modules.sys.entity.c.CTraining;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CTrainingMapper extends BaseMapper<CTraining> {


	List<RadiationTrainingListVo> getRadiationTrainingListData(RadiationTrainingParam trainingParam);


	
    List<CTraining> trainingDataSync(@Param("syncTime")Date syncTime);


    List<SysBusinessOperateLog> trainingChangeRecordDataSync(@Param("syncTime")Date syncTime);
}
