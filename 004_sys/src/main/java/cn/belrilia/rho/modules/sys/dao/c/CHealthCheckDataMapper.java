/*
 * MyBatis mapper for health check data rows. Most methods fetch the latest single record for a
 * staffBaseInfoId or cid. Many of them are limited by a time window, and some also by body check
 * type strings, to feed risk generation jobs, home statistics and FC risk. Other methods return
 * lists for archive, relocation and conversion, and one void statement links check data to staff
 * during sync. Single-record methods yield null when no row matches; list methods yield empty
 * lists.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.r.vo.HcFactorVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * c_health_check_data - 健康体检Mapper接口
 **/
public interface CHealthCheckDataMapper extends BaseMapper<CHealthCheckData> {
    /**
     * 获取用于首页统计的数据
     * @param cid
     * @return
     */
    CHealthCheckData getLastHealthCheckData(Long cid);

    /**
     * 获取最近的有效的健康体检数据
     * @param cid
     * @return
     */
    CHealthCheckData getLastValidData(Long cid);

    /**
     * Void, so its only effect comes through its mapped statement; it takes the same sync
     * parameter type as the staff base info sync, insert and contact statements.
     */
    void dealHealthCheckStaffRelation(WandaSyncParam param);

    /**
     * 获取最新的一条职前定向数据
     * @param staffBaseInfoId
     * @param startTime
     * @param endTime
     * @return
     */
    CHealthCheckData getLastPreHealthCheckDataForRiskPreJob(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                            @Param(value = "startTime") LocalDateTime startTime,
                                                            @Param(value = "endTime") LocalDateTime endTime,
                                                            @Param(value = "bodyCheckType") String bodyCheckType);

    /**
     * 获取最新的一条定向数据
     * @param staffBaseInfoId
     * @param startTime
     * @param endTime
     * @param bodyCheckType
     * @param bodyCheckType2
     * @return
     */
    CHealthCheckData getLastDtHealthCheckDataForRiskPreJob(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                           @Param(value = "startTime") LocalDateTime startTime,
                                                           @Param(value = "endTime") LocalDateTime endTime,
                                                           @Param(value = "bodyCheckType") String bodyCheckType,
                                                           @Param(value = "bodyCheckType2") String bodyCheckType2);

    /**
     * The three V4 lookups share the same two named arguments, staffBaseInfoId and startTime, and
     * differ only in their mapped statements; none of them takes an end time or a body check type.
     */
    CHealthCheckData getLastHealthCheckDataForGenRiskPreJobV4(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                              @Param(value = "startTime") LocalDateTime startTime);

    CHealthCheckData getLastHealthCheckDataForGenRiskOnJobV4(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                             @Param(value = "startTime") LocalDateTime startTime);

    CHealthCheckData getLastHealthCheckDataForGenRiskErrorV4(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                             @Param(value = "startTime") LocalDateTime startTime);

    /**
     * 获取大体检的定向数据
     * @param staffBaseInfoId
     * @param startTime
     * @param endTime
     * @param bodyCheckType
     * @param bodyCheckType2
     * @return
     */
    CHealthCheckData getLastDtHealthCheckDataForRiskDtJob(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                          @Param(value = "startTime") LocalDateTime startTime,
                                                          @Param(value = "endTime") LocalDateTime endTime,
                                                          @Param(value = "bodyCheckType") String bodyCheckType,
                                                          @Param(value = "bodyCheckType2") String bodyCheckType2);

    /**
     * V4 variant of the lookup above: it keeps the startTime to endTime window but drops both body
     * check type arguments.
     */
    CHealthCheckData getLastDtHealthCheckDataForRiskDtJobV4(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                            @Param(value = "startTime") LocalDateTime startTime,
                                                            @Param(value = "endTime") LocalDateTime endTime);
    /**
     * 获取最新的一条在岗体检数据
     * @param staffBaseInfoId
     * @param startTime
     * @param bodyCheckType
     * @return
     */
    CHealthCheckData getLastOnHealthCheckDataForRiskOnJob(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                                          @Param(value = "startTime") LocalDateTime startTime,
                                                          @Param(value = "bodyCheckType") String bodyCheckType);

    /**
     * 获取用于更新当月累计FC值的数据。最近一条，其时间点处于读取的起始时间点之间（包含）
     * @param staffBaseInfoId
     * @param startDate
     * @param endDate
     * @return
     */
    CHealthCheckData getLastDataForFcRisk(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                          @Param(value = "startDate")LocalDate startDate,
                                          @Param(value = "endDate")LocalDate endDate);

    /**
     * 主页数据33
     * @param cid
     */
    HomeData33 getHomeData33(Long cid);

    /**
     * 根据车站获取健康体检数据

     * @param param
     * @return
     */
    List<CHealthCheckData> getListForArchive(CHealthCheckQueryParam param);

    /**
     * 获取最新有检测结果的健康体检数据
     * @param cid
     * @return
     */
    CHealthCheckData getLastCheckHealData(Long cid);

    /**
     * List result filtered by the same CHealthCheckQueryParam that getListForArchive uses; empty
     * when nothing matches.
     */
    List<CHealthCheckData> getDataResultList(CHealthCheckQueryParam param);

    /**
     * Takes no argument, so which rows need converting is decided entirely by its mapped
     * statement.
     */
    List<CHealthCheckData> getNeedConvertList();

    List<HcFactorVo> getViewHcFactorList(@Param(value = "hcIdList") List<Long> hcIdList);

    List<String> getFactoryName(List<String> names);

    /**
     * 获取最近的可用于计算任务的体检数据
     * @param param
     * @return
     */
    CHealthCheckData getLastDataForDeleting(CheckStaffRelationParam param);

    /**
     * 获取可做风险评估的体检数据
     * @param cid
     * @return
     */
    CHealthCheckData getInfoExEnForRisk(Long cid);

    /**
     * Counterpart of the dose data relocation query with the same name and parameter type,
     * returning health check data rows instead.
     */
    List<CHealthCheckData> getListForRelocating(StaffRelocateParam param);
}
