/*
 * MyBatis mapper over risk source rows, used in health-check risk generation. Most methods return
 * Integer counts keyed by company id (cid) and staff id (sbId). Some of these are narrowed further
 * by a departure time, a health-check id or a risk type. Five methods return lists of risk ids for
 * a list of company ids, and the last loads one row by id.
 */
package cn.belrilia.rho.modules.sys.dao.risk.gen.v4;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 体检风险V4 - 风险及佐证材料查询
 */
public interface RiskGenRiskInfoV4Mapper extends BaseMapper<RRiskBasicSource> {

    /**
     * 岗前体检佐证材料数量
     */
    Integer countSDFileForGenHcCommonPreRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 在岗体检佐证材料数量
     */
    Integer countSDFileForGenHcCommonOnRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 离岗体检佐证材料数量（最新离岗时间之后）
     */
    Integer countSDFileForGenHcCommonDtRisk(@Param("cid") Long cid, @Param("sbId") Long sbId,
                                            @Param("newestPostDepartureTime") LocalDateTime newestPostDepartureTime);

    /**
     * 退休佐证材料数量（最新离岗时间之后）
     */
    Integer countRetiredSDFile(@Param("cid") Long cid, @Param("sbId") Long sbId,
                               @Param("newestPostDepartureTime") LocalDateTime newestPostDepartureTime);

    /**
     * 复查体检佐证材料数量（针对最新复查体检）
     */
    Integer countSDFileForGenHcFcRisk(@Param("cid") Long cid, @Param("sbId") Long sbId,
                                      @Param("newestFcHcId") Long newestFcHcId);

    /**
     * 职业禁忌症佐证材料数量
     */
    Integer countSDFileForGenHcZyjjzRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 常规体检风险数量
     */
    Integer countRiskForGenHcCommon(@Param("cid") Long cid, @Param("sbId") Long sbId,
                                    @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType);

    /**
     * 风险数量
     */
    Integer countRisk(@Param("cid") Long cid, @Param("sbId") Long sbId, @Param("riskType") Integer riskType);

    /**
     * 体检异常风险数量
     */
    Integer countRiskForGenHcError(@Param("cid") Long cid, @Param("sbId") Long sbId, @Param("riskType") Integer riskType);

    /**
     * 同一统一社会信用代码下其他单位在岗数量
     */
    Integer countOnJobInSameCreditCode(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * Returns ids only, not rows. The company ids are bound under the name cidList, which the
     * mapped statement must use.
     */
    List<Long> getHealthCheckPreJobRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * Same cidList binding and Long id result as the pre-job list, for the on-job case.
     */
    List<Long> getHealthCheckOnJobRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * Same shape again, for the departure (Dt) case.
     */
    List<Long> getHealthCheckDtJobRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * Same shape, for the FC case.
     */
    List<Long> getHealthCheckFCRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * Same shape, for the Zyjjz case. All five lists take a plain List<Long>, not a param object.
     */
    List<Long> getHealthCheckZyjjzRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * 风险信息（加密字段不解密），无则返回null
     */
    RRiskBasicSource getExEnFieldForRisk(Long id);
}
