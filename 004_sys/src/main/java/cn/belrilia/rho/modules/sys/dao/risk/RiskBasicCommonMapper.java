/*
 * SQL-bound reads and one update over risk basic rows, plus one lookup that returns a risk basic
 * source row by business id.
 */
package cn.belrilia.rho.modules.sys.dao.risk;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 风险基本信息的Mapper接口
 */
public interface RiskBasicCommonMapper extends BaseMapper<RRiskBasic> {

    List<Long> listUnresolvedCompanyId();

    /**
     * The company list is bound under the name cidList, which the mapped SQL must use to iterate
     * it.
     */
    List<RRiskBasic> listRiskBasicByCid(@Param("cidList") List<Long> cidList, @Param("riskType") Integer riskType, @Param("year") Integer year);

    /**
     * Declared void, so callers cannot tell from this call how many rows changed.
     */
    void updateRiskBasicForGenBasic(@Param("cid") Long cid, @Param("riskType") Integer riskType,
       @Param("year") Integer year);

    /**
     * Returns a source row, not a basic row; the result is null when nothing matches.
     */
    RRiskBasicSource searchSourceByBusinessId(@Param("type") Integer type, @Param("cid") Long cid, @Param("subBusinessId") Long subBusinessId, @Param("year") Integer year, @Param("postType")Integer postType);

    RRiskBasic searchBasicForSource(@Param("cid") Long cid, @Param("type") Integer type, @Param("year") Integer year);

    /**
     * Takes only a year, with no company or type, so every matching row for that year comes back.
     */
    List<RRiskBasic> searchBasicRiskAndBeWarningStatus(@Param("year") Integer year);
}
