/*
 * Maps project rows. Its one extra query, getThreeProjectList, returns view objects instead of
 * entities, filtered by the same ThreeProjectQueryParam that the detail and expert mappers take.
 */
package cn.belrilia.rho.modules.supervise.dao.f;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;

import java.util.List;

public interface FProjectMapper extends BaseMapper<FProject> {

    List<FThreeTimesProjectVo> getThreeProjectList(ThreeProjectQueryParam searchParam);
}
