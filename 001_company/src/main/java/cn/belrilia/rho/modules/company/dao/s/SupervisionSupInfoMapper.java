/*
 * Declares data access for SupervisionSupInfo records: a filtered list and a single detail lookup,
 * both returning SupervisionListVo.
 */
package cn.belrilia.rho.modules.company.dao.s;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionSupInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 监管记录-监管基本信息表 Mapper 接口
 * </p>
 *
 */
public interface SupervisionSupInfoMapper extends BaseMapper<SupervisionSupInfo> {

	/**
	 * Shares the SupervisionLawSearchParam type with the law-enforcement list query.
	 */
	List<SupervisionListVo> getSupervisionInfoList(SupervisionLawSearchParam supervisionLawSearchParam);

    /**
     * Reuses the list view type for one record; more than one row for the id makes MyBatis throw.
     */
    SupervisionListVo getDetail(@Param("id") Long id);
}
