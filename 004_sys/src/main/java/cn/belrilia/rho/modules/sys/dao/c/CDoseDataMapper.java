/*
 * MyBatis mapper for dose check data. It offers list queries for archive and relocation, plus a
 * family of last-record lookups keyed by cid, dose id or staffBaseInfoId that feed warnings, home
 * statistics and risk generation. The single-object methods return null when nothing matches, so
 * callers must handle a missing record.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * c_dose_data - 剂量检测数据Mapper接口
 **/
public interface CDoseDataMapper extends BaseMapper<CDoseData> {
    /**
     * 根据证书获取剂量数据
     * @return
     */
    List<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param);

    /**
     * 获取用于“剂量时间警示”任务的数据
     * @param cid
     * @return
     */
    CDoseData getLastDoseCheckData(Long cid);

    /**
     * 获取最新有效的剂量数据
     * @param cid
     * @return
     */
    CDoseData getLastValidData(Long cid);

    /**
     * 获取剂量检测数据列表
     * @param param
     * @return
     */
    List<CDoseData> getDoseDataList(CDoseQueryParam param);

    /**
     * 主页数据34
     * @param cid
     */
    HomeData34 getHomeData34(@Param(value = "cid") Long cid);

    /**
     * 获取大剂量检测结果
     * @param cid
     * @return
     */
    CDoseBigStatisticsVo getbigDoseStatisticsData(@Param(value = "cid") Long cid);

    /**
     * 获取证书下最新一条有效剂量数据
     * @param doseId
     * @return
     */
    CDoseData getLastData(Long doseId);

    CDoseData getLastDataForGenDoseRisk(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                                        @Param(value = "start") LocalDateTime start);

    /**
     * Uses the same staffBaseInfoId key as the other risk lookups but has no time-bound argument.
     */
    CDoseData getLastDataForGenCommonDoseRisk(@Param(value = "staffBaseInfoId") Long staffBaseInfoId);

    CDoseData getLastDataForGenErrorDoseRisk(@Param(value = "staffBaseInfoId") Long staffBaseInfoId);

    /**
     * 获取最近的可用于计算任务的剂量检测数据
     * @param param
     * @return
     */
    CDoseData getLastDataForDeleting(CheckStaffRelationParam param);

    /**
     * 获取剂量检测数据(无有效检测周期)用于新增、编辑
     * @param cid
     * @return
     */
    CDoseData getSdDataForAdding(Long cid);

    /**
     * Returns a list, so a StaffRelocateParam with no matching rows yields an empty list rather
     * than null.
     */
    List<CDoseData> getListForRelocating(StaffRelocateParam param);
}
