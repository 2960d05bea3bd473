/*
 * Builds and reads per-area staff statistics through CStatisticMapper. statisticsAll runs a fixed
 * batch: initData, the warning flags, then the health, dose, training and risk counts. Each step
 * catches and logs its own exception, so one failing step does not stop the ones after it. For
 * reads, getStaffDataReport takes one paged list of areas and merges each area's figures into it
 * from a second query. At level 2 it also puts an own-level row at the top.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CStatisticMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.DataReportStaffParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.DataReportStaffVo;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员统计 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional(readOnly = true)
public class CStatisticServiceImpl extends ServiceImpl<CStatisticMapper, CStatistic> implements ICStatisticService {

    /**
     * Runs every statistic step inside one write transaction. The steps are self-calls that bypass
     * the Spring proxy, so they join this transaction instead of opening their own. Each callee
     * swallows its exceptions, so this outer catch only sees errors raised outside the mapper
     * calls.
     */
    @Override
    @Transactional
    public void statisticsAll(StaffStatisticsParam param) {
        try {
            // 数据初始化
            initData(param);
            // 预警
            statisticsWarning(param);
            // 体检
            statisticsHealthNum(param);
            // 个人剂量
            statisticsDoseNum(param);
            // 培训
            statisticsTrainingNum(param);
            // 风险
            statisticsRiskNum(param);
        } catch (Exception e) {
            log.error("【人员统计】【初始化】执行失败：{}", e);
        }
    }

    /**
     * Runs the mapper's initData before the other steps, so the later updates work on whatever
     * that call leaves in place.
     */
    @Override
    @Transactional
    public void initData(StaffStatisticsParam param) {
        try {
            baseMapper.initData();
        } catch (Exception e) {
            log.error("【人员统计】【初始化】执行失败：{}", e);
        }
    }

    /**
     * Runs the five warning updates in this order. If one throws, the ones after it in this method
     * are skipped, but statisticsAll still goes on to the counting steps.
     */
    @Override
    @Transactional
    public void statisticsWarning(StaffStatisticsParam param) {
        try {
            // 个人剂量
            baseMapper.updateDoseWarning(param);
            // 培训
            baseMapper.updateTrainingWarning(param);
            // 体检
            baseMapper.updateHealthWarning(param);
            // 大剂量
            baseMapper.updateBigDoseWarning(param);
            // 年剂量
            baseMapper.updateBigYearDoseWarning(param);
        } catch (Exception e) {
            log.error("【人员统计】【风险预警】失败：{}", e);
        }
    }

    @Override
    @Transactional
    public void statisticsHealthNum(StaffStatisticsParam param) {
        try {
            baseMapper.statisticsHealthNum(param);
        } catch (Exception e) {
            log.error("【人员统计】【体检次数-年度】执行失败：{}", e);
        }

    }

    @Override
    @Transactional
    public void statisticsDoseNum(StaffStatisticsParam param) {
        try {
            // 个人剂量-累计
            baseMapper.statisticsDoseNum(param);
        } catch (Exception e) {
            log.error("【人员统计】【个人剂量-累计】执行失败：{}", e);
        }
    }

    @Override
    public void statisticsRiskNum(StaffStatisticsParam param) {
        try {
            // 风险
            baseMapper.statisticsRiskNum(param);
        } catch (Exception e) {
            log.error("【人员统计】【风险】执行失败：{}", e);
        }
    }

    /**
     * Like statisticsRiskNum, this method inherits the class-level read-only setting when called
     * directly through the proxy.
     */
    @Override
    public void statisticsTrainingNum(StaffStatisticsParam param) {
        try {
            // 培训-累计
            baseMapper.statisticsTrainingNum(param);
        } catch (Exception e) {
            log.error("【人员统计】【培训-累计】执行失败：{}", e);
        }

    }

    @Override
    public LayuiGridData<DataReportStaffVo> getStaffDataReport(DataReportStaffParam param) {
        LayuiGridData<DataReportStaffVo> result = null;

        // A showAllType of null or 0 selects the normal area list. Any other value, for example 1,
        // selects the all-one-level queries.
        if (param.getShowAllType() == null || param.getShowAllType() == 0) {
            result = getStaffDataReportCommon(param);
        } else {
            result = getStaffDataReportForAllOneLevel(param);
        }

        return result;
    }

    @Override
    public DataReportStaffVo getDataReportTotal(DataReportStaffParam param) {
        return baseMapper.getDataReportTotal(param);
    }

    /**
     * PageHelper.startPage applies only to the next query, so it must stay directly before
     * getStaffDataReportAreaList. That query then returns a Page that holds the total count.
     */
    @Override
    public LayuiGridData<DataReportStaffVo> getStaffDataReportCommon(DataReportStaffParam param) {
        // 列表area
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<DataReportStaffVo> areaList = baseMapper.getStaffDataReportAreaList(param);

        // An empty area page returns a grid with no data, and the detail and own-level queries
        // never run.
        if (CollUtil.isEmpty(areaList)) {
            return new LayuiGridData<>(null, param);
        }

        // Storing the page's area IDs in param limits getDataReport to the areas on this page.
        List<Long> areaIdList = areaList.stream().map(v -> v.getAreaId()).collect(Collectors.toList());
        param.setAreaIdList(areaIdList);

        // 子级，组合
        List<DataReportStaffVo> dataReportList = baseMapper.getDataReport(param);

        // Every row from getDataReport must carry an areaId, because Collectors.groupingBy throws
        // NullPointerException on a null key.
        Map<Long, List<DataReportStaffVo>> dataReportListMap = dataReportList.stream().collect(Collectors.groupingBy(DataReportStaffVo::getAreaId));

        // Only the first detail row of each area is used. An area with no detail row keeps the
        // figures that came from the area query.
        for (DataReportStaffVo vo : areaList) {
            if (!dataReportListMap.containsKey(vo.getAreaId())) {
                continue;
            }

            DataReportStaffVo dataReport = dataReportListMap.get(vo.getAreaId()).get(0);

            vo.setStaffNum(dataReport.getStaffNum());
            vo.setCurrYearHealthManTime(dataReport.getCurrYearHealthManTime());
            vo.setSumSuspectedOccDiseaseManTime(dataReport.getSumSuspectedOccDiseaseManTime());
            vo.setSumOccContraindicationManTime(dataReport.getSumOccContraindicationManTime());
            vo.setCurrYearTrainingStaffNum(dataReport.getCurrYearTrainingStaffNum());
            vo.setDoseStaffNum(dataReport.getDoseStaffNum());
            vo.setBigDoseStaffNum(dataReport.getBigDoseStaffNum());
            vo.setYearDoseStaffNum(dataReport.getYearDoseStaffNum());
        }

        // 本级数据， 2级才有， 市本级
        if (param.getLevel() == 2) {
            // 本级数据
            DataReportStaffVo cityLevelData = baseMapper.getDataCityLevel(param);

            // If the mapper finds no own-level data, a row is built from only the requested areaId
            // and areaName, and its counts stay unset.
            if (cityLevelData == null) {
                cityLevelData = new DataReportStaffVo();
                cityLevelData.setAreaId(param.getAreaId());
                cityLevelData.setAreaName(param.getAreaName());
            }

            // The suffix marks the row as own-level: an area named "A" is shown as "A本级".
            cityLevelData.setAreaName(cityLevelData.getAreaName() + "本级");
            cityLevelData.setIsCityLevel(1);

            // The own-level row is added to the Page at index 0, and the total from PageHelper's
            // count query stays the same. With limit 10, a full page therefore returns 11 rows.
            areaList.add(0, cityLevelData);

        }

        return new LayuiGridData((Page) areaList, param);
    }

    /**
     * Follows the same steps as getStaffDataReportCommon, but uses the all-one-level area and
     * detail queries. The own-level row still comes from getDataCityLevel.
     */
    @Override
    public LayuiGridData<DataReportStaffVo> getStaffDataReportForAllOneLevel(DataReportStaffParam param) {
        // 列表area
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<DataReportStaffVo> areaList = baseMapper.getStaffDataReportAreaListForAllOneLevel(param);

        if (CollUtil.isEmpty(areaList)) {
            return new LayuiGridData<>(null, param);
        }

        List<Long> areaIdList = areaList.stream().map(v -> v.getAreaId()).collect(Collectors.toList());
        param.setAreaIdList(areaIdList);

        // 子级，组合
        List<DataReportStaffVo> dataReportList = baseMapper.getDataReportForAllOneLevel(param);

        // Here too, only the first detail row per areaId is merged, and null area IDs are not
        // allowed.
        Map<Long, List<DataReportStaffVo>> dataReportListMap = dataReportList.stream().collect(Collectors.groupingBy(DataReportStaffVo::getAreaId));

        for (DataReportStaffVo vo : areaList) {
            if (!dataReportListMap.containsKey(vo.getAreaId())) {
                continue;
            }

            DataReportStaffVo dataReport = dataReportListMap.get(vo.getAreaId()).get(0);

            vo.setStaffNum(dataReport.getStaffNum());
            vo.setCurrYearHealthManTime(dataReport.getCurrYearHealthManTime());
            vo.setSumSuspectedOccDiseaseManTime(dataReport.getSumSuspectedOccDiseaseManTime());
            vo.setSumOccContraindicationManTime(dataReport.getSumOccContraindicationManTime());
            vo.setCurrYearTrainingStaffNum(dataReport.getCurrYearTrainingStaffNum());
            vo.setDoseStaffNum(dataReport.getDoseStaffNum());
            vo.setBigDoseStaffNum(dataReport.getBigDoseStaffNum());
            vo.setYearDoseStaffNum(dataReport.getYearDoseStaffNum());
        }

        // 本级数据， 2级才有， 市本级
        if (param.getLevel() == 2) {
            // 本级数据
            DataReportStaffVo cityLevelData = baseMapper.getDataCityLevel(param);

            if (cityLevelData == null) {
                cityLevelData = new DataReportStaffVo();
                cityLevelData.setAreaId(param.getAreaId());
                cityLevelData.setAreaName(param.getAreaName());
            }

            cityLevelData.setAreaName(cityLevelData.getAreaName() + "本级");
            // Here the own-level row is flagged 1, as in getStaffDataReportCommon.
            cityLevelData.setIsCityLevel(1);

            // As in the common report, this row is placed above the paged rows without changing
            // the page total.
            areaList.add(0, cityLevelData);

        }

        return new LayuiGridData((Page) areaList, param);
    }
}
