/*
 * Mapper over AStatisticLogin rows that adds a list query filtered by AStatisticsQuaryParam, plus
 * parameterless initData and updateData statements that return nothing.
 */
package cn.belrilia.rho.modules.supervise.dao.a;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.statistics.param.AStatisticsQuaryParam;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticLogin;

import java.util.List;

public interface AStatisticLoginMapper extends BaseMapper<AStatisticLogin> {


	List<AStatisticLogin> getListData(AStatisticsQuaryParam param);


	void initData();


	void updateData();
}
