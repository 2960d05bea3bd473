/*
 * Service contract for CHealthCheckData records on the generic IService. Most methods look up one
 * record for a Long cid, often narrowed by a LocalDateTime bound or window for a particular risk
 * job. Others return LayuiGridData grids from a CHealthCheckQueryParam or factor views for a list
 * of ids. Two void operations are driven by parameter objects.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.r.vo.HcFactorVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * c_health_check_data 服务类
 * </p>
 *
 */
public interface ICHealthCheckDataService extends IService<CHealthCheckData> {

    CHealthCheckData getLastHealthCheckData(Long cid);

    CHealthCheckData getLastValidData(Long cid);

    /**
     * Returns nothing, so its work shows only as side effects. It takes the same sync parameter
     * type that the staff base info service uses for its import steps.
     */
    void dealHealthCheckStaffRelation(WandaSyncParam param);

    CalculateVo calculate(CHealthCheckData healthCheckData);

    CalculateVo calculate2(CStaffBaseInfo baseInfo);

    /**
     * The Pre and Dt lookups take a start and an end LocalDateTime, while the On lookup further
     * down takes a single date.
     */
    CHealthCheckData getLastPreHealthCheckDataForRiskPreJob(Long cid, LocalDateTime startTime, LocalDateTime endTime);

    CHealthCheckData getLastDtHealthCheckDataForRiskPreJob(Long cid, LocalDateTime startTime, LocalDateTime endTime);

    /**
     * The V4 lookups for Pre, On and Error take a single beforeDate instead of a window. The Dt V4
     * variant below keeps the start and end pair.
     */
    CHealthCheckData getLastHealthCheckDataForGenRiskPreJobV4(Long cid, LocalDateTime beforeDate);

    CHealthCheckData getLastHealthCheckDataForGenRiskOnJobV4(Long cid, LocalDateTime beforeDate);

    CHealthCheckData getLastHealthCheckDataForGenRiskErrorV4(Long cid, LocalDateTime beforeDate);

    CHealthCheckData getLastOnHealthCheckDataForRiskOnJob(Long cid, LocalDateTime date);

    CHealthCheckData getLastDtHealthCheckDataForRiskDtJob(Long cid, LocalDateTime startTime, LocalDateTime endTime);

    CHealthCheckData getLastDtHealthCheckDataForRiskDtJobV4(Long cid, LocalDateTime startTime, LocalDateTime endTime);

    LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam param);

    LayuiGridData<CHealthCheckData> getListForArchive(CHealthCheckQueryParam param);

    HomeData33 getHomeData33(Long sbId);

    CHealthCheckData getLastData(Long cid);

    /**
     * This is the only lookup here bounded by LocalDate rather than LocalDateTime, so its window
     * has day precision.
     */
    CHealthCheckData getLastDataForFcRisk(Long cid, LocalDate startTime, LocalDate endTime);

    /**
     * Also declared on the staff base info service with the same ConvertIdCardParam.
     */
    void convertIdCard(ConvertIdCardParam param);

    List<HcFactorVo> getViewHcFactorList(List<Long> cids);

    /**
     * Takes the same List<Long> input as getViewHcFactorList but returns the factors in a Map with
     * Long keys instead of a List.
     */
    Map<Long, HcFactorVo> getViewHcFactorMap(List<Long> cids);

    CHealthCheckData getLastDataForDeleting(CheckStaffRelationParam param);

    CHealthCheckData getInfoExEnForRisk(Long cid);

    /**
     * Returns a plain List, like the dose data service's method with the same name and parameter
     * type.
     */
    List<CHealthCheckData> getListForRelocating(StaffRelocateParam param);
}
