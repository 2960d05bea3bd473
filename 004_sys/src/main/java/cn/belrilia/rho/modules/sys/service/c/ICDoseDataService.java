/*
 * Service contract for CDoseData records, built on the generic IService. Its methods fall into
 * four groups: single-record lookups by a Long cid, PageHelper PageInfo pages driven by a
 * CDoseQueryParam, aggregate views for one sbId, and two calculate variants that both yield a
 * CalculateVo.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.rayCert.DoseSdInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.DoseSdInfo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;

import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * c_dose_data 服务类
 * </p>
 *
 */
public interface ICDoseDataService extends IService<CDoseData> {

    PageInfo<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param);

    CDoseData getLastDoseCheckData(Long cid);

    CDoseData getLastValidData(Long cid);

    /**
     * calculate works from one dose record and calculate2 from a CStaffBaseInfo, so a caller
     * holding either kind of input gets the same CalculateVo type back.
     */
    CalculateVo calculate(CDoseData doseData);

    CalculateVo calculate2(CStaffBaseInfo baseInfo);

    PageInfo<CDoseData> getDoseDataList(CDoseQueryParam param);

    PageInfo<CDoseData> getOverDoseDataList(CDoseQueryParam param);

    HomeData34 getHomeData34(Long sbId);

    CDoseBigStatisticsVo getBigDoseStatisticsData(Long sbId);

    CDoseData getLastData(Long cid);

    /**
     * Unlike the other risk-generation lookups here, this one also takes a LocalDateTime lastDate
     * alongside the cid.
     */
    CDoseData getLastDataForGenDoseRisk(Long cid, LocalDateTime lastDate);

    CDoseData getLastDataForGenCommonDoseRisk(Long cid);

    CDoseData getLastDataForGenErrorDoseRisk(Long cid);

    CDoseData getLastDataForDeleting(CheckStaffRelationParam param);

    CDoseData getSdDataForAdding(Long cid);

    /**
     * Both the input and the output are rayCert model types rather than the CDoseData entity.
     */
    DoseSdInfo getSdInfo(DoseSdInfoParam param);

    /**
     * Returns a plain List, not a PageInfo page, for the records selected by a StaffRelocateParam.
     */
    List<CDoseData> getListForRelocating(StaffRelocateParam param);
}
