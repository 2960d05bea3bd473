/*
 * Declares the data-access contract for FProjectExpert records on top of BaseMapper, with one
 * extra list query.
 */
package cn.belrilia.rho.modules.company.dao.f;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.f.FProjectExpert;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectExpertQueryParam;

import java.util.List;

/**
 * <p>
 * 专家信息 Mapper 接口
 * </p>
 *
 */
public interface FProjectExpertMapper extends BaseMapper<FProjectExpert> {

	List<FProjectExpert> getExpertList(ThreeProjectExpertQueryParam queryParam);

}
