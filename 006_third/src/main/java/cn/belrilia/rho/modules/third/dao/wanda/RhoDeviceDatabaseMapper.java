/*
 * Declares MyBatis queries that list device push records and mark them by id as pushed
 * successfully or as failed.
 */
package cn.belrilia.rho.modules.third.dao.wanda;

import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoDevicePushInfo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RhoDeviceDatabaseMapper {

	List<WandaRhoDevicePushInfo> listRhoDeviceData();

	void updateRhoDeviceSuccess(@Param(value = "successIdList") List<String> successIdList);

	/**
	 * The failed-id set is bound under successIdList, the same name the success update uses.
	 */
	void updateRhoDeviceException(@Param(value = "successIdList") Set<String> successIdList);
}
