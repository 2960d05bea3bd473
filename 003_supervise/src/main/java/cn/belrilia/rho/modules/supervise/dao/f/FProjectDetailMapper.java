/*
 * Maps project detail rows: base CRUD is inherited, and getList returns the detail records that
 * match a ThreeProjectQueryParam filter.
 */
package cn.belrilia.rho.modules.supervise.dao.f;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

public interface FProjectDetailMapper extends BaseMapper<FProjectDetail> {

    List<FProjectDetail> getList(ThreeProjectQueryParam param);
}
