/*
 * Declares MyBatis operations for syncing health check records: update company ids, read records
 * to sync, page through sync info, record each record's sync outcome, and look up conclusion text
 * and factor counts.
 */
package cn.belrilia.rho.modules.third.dao.wanda;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.HCSyncVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WandaHcMapper {

	void updateRhoCompanyIdIgnoreCheckReportType(Long id);

	void updateAllRhoCompanyId(WandaHealthDataSyncParam syncParam);

	List<HCSyncVo> getNeedSyncHCData(Long id);

	/**
	 * The mapping's SQL receives start, limitSize and limitCidList by name.
	 */
	List<HCSyncVo> getHCSyncInfoList(@Param("start") int start, @Param("limitSize") int limitSize, @Param(value = "limitCidList") List<Long> limitCidList);

	/**
	 * The outcome flags are passed as ints under the names zwyId, isConverted, isRepeated and
	 * rhoDataType.
	 */
	void updateSyncResult(@Param(value = "zwyId") String zwyId, @Param(value = "isConverted") int isConverted, @Param(value = "isRepeated") int isRepeated, @Param(value = "rhoDataType") int rhoDataType);

	String getConclusion(String conclusion);

    void cleanWandaHcStateInfo(Long id);

	int getRayFactorNum(String conclusion);
}
