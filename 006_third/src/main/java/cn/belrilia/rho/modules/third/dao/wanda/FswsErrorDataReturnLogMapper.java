/*
 * Declares MyBatis operations for error-data return log records: insert one log, read records as
 * pull objects, and mark batches of ids as succeeded or failed.
 */
package cn.belrilia.rho.modules.third.dao.wanda;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaPullFswsErrorDataReturnLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FswsErrorDataReturnLogMapper extends BaseMapper<FswsErrorDataReturnLog> {

	int insert(FswsErrorDataReturnLog errorDataReturnLog);

	List<WandaPullFswsErrorDataReturnLog> getAddData();

	/**
	 * Both batch updates bind their id list under the name idList.
	 */
	void updateSuccessByIdList(@Param("idList") List<String> successIdList);

	void updateFailByIdList(@Param("idList") List<String> failIdList);
}
