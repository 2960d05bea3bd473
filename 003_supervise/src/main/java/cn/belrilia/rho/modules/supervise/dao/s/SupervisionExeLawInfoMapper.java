/*
 * Declares the data-access interface for SupervisionExeLawInfo records: the inherited BaseMapper
 * operations plus one list query that takes search parameters and returns ExLawListVo rows.
 */
package cn.belrilia.rho.modules.supervise.dao.s;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;

import java.util.List;

public interface SupervisionExeLawInfoMapper extends BaseMapper<SupervisionExeLawInfo> {

    List<ExLawListVo> getExeLawInfoList(SupervisionLawSearchParam supervisionLawSearchParam);
}
