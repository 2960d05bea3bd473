/*
 * Mapper over AStatisticCompany rows that adds parameterless initData and updateData statements to
 * the inherited operations. It also adds two risk queries that share StatisticsRiskQueryParam: one
 * returns a single aggregate and the other a list.
 */
package cn.belrilia.rho.modules.supervise.dao.a;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.statistics.param.StatisticsRiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.statistics.vo.AStatisticsRiskVo;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticCompany;

import java.util.List;

public interface AStatisticCompanyMapper extends BaseMapper<AStatisticCompany> {


	void initData();


	void updateData();


	AStatisticsRiskVo getCountData(StatisticsRiskQueryParam param);


	List<AStatisticsRiskVo> getListData(StatisticsRiskQueryParam param);
}
