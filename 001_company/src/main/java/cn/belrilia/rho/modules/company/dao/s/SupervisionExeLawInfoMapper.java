/*
 * Declares data access for SupervisionExeLawInfo records, with one list query filtered by a
 * SupervisionLawSearchParam.
 */
package cn.belrilia.rho.modules.company.dao.s;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;

import java.util.List;

/**
 * <p>
 * D：执法记录-执法活动基础信息表 Mapper 接口
 * </p>
 *
 */
public interface SupervisionExeLawInfoMapper extends BaseMapper<SupervisionExeLawInfo> {

	/**
	 * Returns ExLawListVo view objects; the same search parameter type also drives the supervision
	 * info list query.
	 */
	List<ExLawListVo> getExeLawInfoList(SupervisionLawSearchParam supervisionLawSearchParam);
}
