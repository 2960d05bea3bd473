/*
 * MyBatis mapper for BCert with two extra reads: company base info by BCompanyInfoParam, and a
 * HomeData41 by company id.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.home.HomeData41;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;

import org.apache.ibatis.annotations.Param;

public interface BCertMapper extends BaseMapper<BCert> {
	BCertVo getBaseInfoForCompany(BCompanyInfoParam param);
	
	HomeData41 getHomeData41ByCid(@Param(value = "cid")Long cid);
}
