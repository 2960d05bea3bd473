/*
 * Declares MyBatis queries that list place push records and mark them by id as pushed successfully
 * or as failed.
 */
package cn.belrilia.rho.modules.third.dao.wanda;

import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoPlacePushInfo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RhoPlaceDatabaseMapper {

	List<WandaRhoPlacePushInfo> listRhoPlaceData();

	void updateRhoPlaceSuccess(@Param(value = "successIdList") List<String> successIdList);

	/**
	 * The failed-id set is bound under successIdList, the same name the success update uses.
	 */
	void updateRhoPlaceException(@Param(value = "successIdList") Set<String> successIdList);
}
