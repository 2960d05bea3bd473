/*
 * Declares the data-access contract for FProjectDetail records on top of BaseMapper, with one
 * extra filtered list query.
 */
package cn.belrilia.rho.modules.company.dao.f;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

/**
 * <p>
 * 三同时项目，子项目 Mapper 接口
 * </p>
 *
 */
public interface FProjectDetailMapper extends BaseMapper<FProjectDetail> {

	/**
	 * The single unannotated argument lets the mapped statement read its filter fields directly as
	 * properties of the query object.
	 */
	List<FProjectDetail> getList(ThreeProjectQueryParam threeProjectQueryParam);

}
