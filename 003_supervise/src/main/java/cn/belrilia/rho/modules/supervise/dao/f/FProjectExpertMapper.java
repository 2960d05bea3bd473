/*
 * Maps project expert rows: alongside the inherited base operations, getExpertList returns the
 * expert records that match a ThreeProjectQueryParam filter.
 */
package cn.belrilia.rho.modules.supervise.dao.f;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.f.FProjectExpert;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

public interface FProjectExpertMapper extends BaseMapper<FProjectExpert> {

    List<FProjectExpert> getExpertList(ThreeProjectQueryParam param);
}
