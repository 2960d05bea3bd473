/*
 * Declares data access for FProject records, whose one extra query returns view objects rather
 * than entities.
 */
package cn.belrilia.rho.modules.company.dao.f;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;

import java.util.List;

/**
 * <p>
 * 安全设施三同时项目信息 Mapper 接口
 * </p>
 *
 */
public interface FProjectMapper extends BaseMapper<FProject> {

	/**
	 * Filters come from the query object's properties, and each result row becomes an
	 * FThreeTimesProjectVo instead of an FProject.
	 */
	List<FThreeTimesProjectVo> getThreeProjectList(ThreeProjectQueryParam queryParam);

}
