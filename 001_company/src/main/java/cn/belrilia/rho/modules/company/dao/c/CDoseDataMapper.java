/*
 * MyBatis mapper for CDoseData that adds list, archive, home-page, statistics and latest-record
 * queries, each filtered by CDoseQueryParam or a company id.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.c.BigDoseStatisticsVo;
import cn.belrilia.rho.modules.company.model.home.HomeData34;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CDoseDataMapper extends BaseMapper<CDoseData> {

	List<CDoseData> getDoseDataList(CDoseQueryParam queryParam);
	
	HomeData34 getHomeData34(@Param(value = "cid") Long cid);

	List<CDoseData> getDoseListForArchive(CDoseQueryParam queryParam);
	
	BigDoseStatisticsVo getbigDoseStatisticsData(@Param(value = "cid") Long cid);
	
	
	CDoseData getLastData(Long cid);


}
