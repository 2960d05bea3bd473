/*
 * Declares SQL-bound queries over risk basic source rows, grouped by the kind of risk they touch:
 * cm cert, health check, training, dose, performance and place tests, warnings, and pre-job,
 * on-job and dt-job health checks. The ForManager and 2Defuse methods return rows or ids from
 * either a parameter object or a year, type and company list. The ForGen, ForGenXxxRiskTask and
 * getLast methods fetch existing rows or ids for one staff member or sbId within a company.
 * Single-row methods give null when no row matches, and list methods give an empty list.
 */
package cn.belrilia.rho.modules.sys.dao.risk;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.param.SearchRiskParam;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 风险基本来源信息的Mapper接口
 */
public interface RiskBasicSourceCommonMapper extends BaseMapper<RRiskBasicSource> {

    /**
     * Takes the whole parameter object unannotated, so the mapped SQL reads its properties by
     * their own names.
     */
    List<RRiskBasicSource> getCmCertRiskForManager(RiskManagerDefuseParam param);

    /**
     * Uses the same parameter type as the cm cert query, so one RiskManagerDefuseParam can drive
     * each of these manager queries.
     */
    List<RRiskBasicSource> getHealthCheckRiskForManager(RiskManagerDefuseParam param);

    /**
     * Returns full rows; the next method takes the same parameter but returns only ids.
     */
    List<RRiskBasicSource> getTrainingRiskForManager(RiskManagerDefuseParam param);

    /**
     * Returns ids only, for callers that need just the keys to act on.
     */
    List<Long> getTrainingRiskIdListForDefuse(RiskManagerDefuseParam param);

    /**
     * Dose counterpart of the manager queries above, taking the same parameter object.
     */
    List<RRiskBasicSource> getDoseRiskForManager(RiskManagerDefuseParam param);

    /** 查询同一人员同一年份同类培训风险，用于判重 */
    RRiskBasicSource getTrainingRiskForDuplicateCheck(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("year") Integer year,
                                                      @Param("trainingRiskType") Integer trainingRiskType);

    /** * 查询待消除的性能测试风险源id */
    List<Long> listPerformanceTestSourceIdForManager(RiskManagerDefuseParam param);

    /** * 查询待消除的无数据风险源id */
    List<Long> listProTestSourceIdWithNoDataForManager(RiskManagerDefuseParam param);

    /**
     * Place test counterpart of the performance test id query above.
     */
    List<Long> listPlaceTestSourceIdForManager(RiskManagerDefuseParam param);

    /**
     * Place test counterpart of the no-data id query above.
     */
    List<Long> listPlaceTestSourceIdWithNoDataForManager(RiskManagerDefuseParam param);

    /**
     * 查询预警风险源
     *
     * @param year        年份
     * @param riskType    风险类型
     * @param warningType 预警类型
     * @return
     */
    List<RRiskBasicSource> listWarningSource(@Param("year") Integer year, @Param("riskType") Integer riskType,
                                             @Param("warningType") Integer warningType);

    /**
     * 查询尚未处于指定预警状态的风险源
     *
     * @param year                年份
     * @param riskType            风险类型
     * @param afterWarningStatus  预警后的状态
     */
    List<RRiskBasicSource> listWarningSourceForNoneWarningStatus(@Param("year") Integer year, @Param("riskType") Integer riskType, @Param("afterWarningStatus") Integer afterWarningStatus);

    /**
     * Takes the same arguments under the same names as the previous method, but is bound to its
     * own SQL statement.
     */
    List<RRiskBasicSource> listWarningSourceForMaintenance(@Param("year") Integer year, @Param("riskType") Integer riskType, @Param("afterWarningStatus") Integer afterWarningStatus);

    /**
     * 查询健康查体和工伤风险
     *
     * @param riskSourceParam 参数
     * @return 返回风险
     */
    List<RRiskBasicSource> listRiskSourceAboutPhysical(SearchRiskParam riskSourceParam);

    List<RRiskBasicSource> getFcRiskForGen(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("cid") Long cid, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);

    /**
     * 查询所有正常健康体检风险
     */
    List<Long> getAllHCNormalRiskForGenPreJobRiskTask(@Param("sbId") Long sbId, @Param("cid") Long cid, @Param("currYear") Integer currYear, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);

    /**
     * 查询所有异常健康体检风险
     */
    List<Long> getHCExceptionRiskForGenPreJobRiskTask(@Param("sbId") Long sbId, @Param("cid") Long cid, @Param("currYear") Integer currYear, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);

        /**
     * 查询所有正常健康体检风险
     */
    List<Long> getAllHCNormalRiskForGenDtJobRiskTask(@Param("sbId") Long sbId, @Param("cid") Long cid, @Param("currYear") Integer currYear, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);

    /**
     * 查询所有异常健康体检风险
     */
    List<Long> getHCExceptionRiskForGenDtJobRiskTask(@Param("sbId") Long sbId, @Param("cid") Long cid, @Param("currYear") Integer currYear, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);

    /**
     * 查询所有正常健康体检风险
     */
    List<Long> getAllHCNormalRiskForGenOnJobRiskTask(@Param("sbId") Long sbId, @Param("cid") Long cid, @Param("currYear") Integer currYear, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);

    /**
     * 查询所有异常健康体检风险
     */
    List<Long> getHCExceptionRiskForGenOnJobRiskTask(@Param("sbId") Long sbId, @Param("cid") Long cid, @Param("currYear") Integer currYear, @Param("riskPostType") Integer riskPostType, @Param("riskType") Integer riskType);
    /**
     * Takes year, risk type and post type in addition to the company list, while its id-only
     * partner below takes the company list alone.
     */
    List<RRiskBasicSource> getHealthCheckPreJobRisk2Defuse(@Param("year") Integer year, @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType, @Param("cidList") List<Long> cidList);

    List<Long> getHealthCheckPreJobRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * On-job counterpart of the pre-job pair above, with the same arguments.
     */
    List<RRiskBasicSource> getHealthCheckOnJobRisk2Defuse(@Param("year") Integer year, @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType, @Param("cidList") List<Long> cidList);

    List<Long> getHealthCheckOnJobRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * Dt-job counterpart of the same pair, again with the same arguments.
     */
    List<RRiskBasicSource> getHealthCheckDtJobRisk2Defuse(@Param("year") Integer year, @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType, @Param("cidList") List<Long> cidList);

    List<Long> getHealthCheckDtJobRiskIdList2Defuse(@Param("cidList") List<Long> cidList);

    /**
     * Returns a single row for one staff member and company; MyBatis throws if the SQL yields more
     * than one row, so the mapping must narrow the result to one.
     */
    RRiskBasicSource getLastRiskForCommonGenDoseRisk(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("cid") Long cid);

    /**
     * Adds a LocalDateTime bound as start; otherwise it uses the same keys as the common variant
     * above.
     */
    RRiskBasicSource getLastRiskForErrorGenDoseRisk(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("cid") Long cid, @Param("start") LocalDateTime start);

    /**
     * Takes a single unannotated Long, so the SQL can refer to it under any placeholder name.
     */
    RRiskBasicSource getCmCertRiskForGen(Long sbId);

    /**
     * Declared void, so callers cannot see whether any row was removed for that baseId and cid.
     */
    void deleteByBaseIdAndCid(@Param("baseId") Long baseId, @Param("cid") Long cid);

    /**
     * Like getCmCertRiskForGen, it takes one unannotated sbId and returns a single row, or null
     * when none matches.
     */
    RRiskBasicSource getExEnFieldForRisk(Long sbId);

}
