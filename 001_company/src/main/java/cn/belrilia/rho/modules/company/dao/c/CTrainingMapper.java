/*
 * Declares the base operations for training records plus one query that builds the HomeData32
 * summary for a company cid.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CTraining;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData32;

public interface CTrainingMapper extends BaseMapper<CTraining> {

	HomeData32 getHomeData32(Long cid);

}
