/*
 * Serves read-only queries over risk records and the rectification results tied to them: paged
 * risk lists, menu and resolution statistics, per-risk source lists and their export. Each paged
 * query calls PageHelper right before its mapper call, so the mapper result is a Page that
 * LayuiGridData can wrap. Source lists are filled in after loading, with rectification files from
 * the remote file provider and then, by risk type, per-workplace device counts or each device's
 * location name from the remote device provider. Export reuses the source-list path with an
 * unbounded page size and converts the rows into a DTO shape chosen by risk type.
 */
package cn.belrilia.rho.modules.company.service.impl.r;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.converter.RiskBatchChooseImportDtoConverter;
import cn.belrilia.rho.modules.company.dao.r.RRiskBasicMapper;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskMenuStatisticsVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionStatisticsVo;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.vo.DeviceLocationStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.provider.e.IEDeviceCommonProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 风险评估结束后的整改结果 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class RRiskBasicServiceImpl extends ServiceImpl<RRiskBasicMapper, RRiskBasic> implements IRRiskBasicService {

    /**
     * Turns filled-in source rows into export DTOs; used only by getExportListSourceByRiskId.
     */
    @Autowired
    private RiskBatchChooseImportDtoConverter riskBatchChooseImportDtoConverter;

    /**
     * Remote file service that turns each source row's rectification file ids into file views.
     */
    @DubboReference
    private ISysFileProvider sysFileProvider;

    /**
     * Remote device service, called once per page for place-test workplaces but once per row for
     * performance-test devices.
     */
    @DubboReference
    private IEDeviceCommonProvider deviceCommonProvider;

    @Override
    public LayuiGridData<RiskResolutionListItemVo> getRiskListData(RiskQueryParam riskQueryParam) {
        // startPage applies only to the next query on this thread, so it must sit directly before
        // the mapper call; that is also what makes the result a Page and the cast on the return
        // valid.
        PageHelper.startPage(riskQueryParam.getPage(), riskQueryParam.getLimit());
        return new LayuiGridData<>((Page<RiskResolutionListItemVo>) this.baseMapper.getRiskListData(riskQueryParam), riskQueryParam);
    }

    @Override
    public RiskMenuStatisticsVo getRiskMenuStatisticsVo(Long cid) {
        // Statistics and base-info error counts come from two separate queries, and either may
        // return null.
        RiskMenuStatisticsVo rtn = this.baseMapper.getRiskMenuStatisticsVo(cid);
        RiskMenuStatisticsVo baseInfoError = this.baseMapper.getBaseInfoError(cid);
        // A missing statistics row becomes an empty object so the error counts can still be copied
        // onto it.
        rtn = rtn == null ? new RiskMenuStatisticsVo() : rtn;
        // Only the six error counts are copied; every other statistic keeps the value from the
        // first query, and with no error row they stay unset.
        if (baseInfoError != null) {
            rtn.setBaseInfoError(baseInfoError.getBaseInfoError());
            rtn.setOrgError(baseInfoError.getOrgError());
            rtn.setRayStaffError(baseInfoError.getRayStaffError());
            rtn.setRoomError(baseInfoError.getRoomError());
            rtn.setDeviceError(baseInfoError.getDeviceError());
            rtn.setRayGroupError(baseInfoError.getRayGroupError());
        }
        return rtn == null ? baseInfoError : rtn;
    }

    @Override
    public RiskResolutionStatisticsVo getRiskResolutionStatisticsData(RiskQueryParam riskQueryParam) {
        return this.baseMapper.getRiskResolutionStatisticsData(riskQueryParam);
    }

    @Override
    public List<RiskDetailListItemVo> getRiskDetailListData(Long id, Integer type, Long cid) {
        // The id argument is not passed on; rows are selected by type and company id alone.
        return this.baseMapper.getRiskDetailListData(type, cid);
    }

    @Override
    public LayuiGridData<RiskDetailSourceVo> listSourceByRiskId(RiskQueryParam riskQueryParam) {
        // With no risk id, an empty grid is returned before paging starts, so no PageHelper state
        // is left waiting for a later query.
        if (riskQueryParam.getRiskId() == null) {
            return new LayuiGridData<>();
        }
        PageHelper.startPage(riskQueryParam.getPage(), riskQueryParam.getLimit());
        List<RiskDetailSourceVo> rst = this.baseMapper.listSourceByRiskId(riskQueryParam);

        // Enrichment edits the rows in place, so the Page cast below still wraps the filled-in
        // rows; at most one of the two type-specific steps matches a given risk type.
        if (!CollectionUtils.isEmpty(rst)) {
            setReformFinishedFile(rst);
            setDeviceStatistic(rst, riskQueryParam);
            setDeviceLocationNames(rst, riskQueryParam);
        }

        return new LayuiGridData<>((Page<RiskDetailSourceVo>) rst, riskQueryParam);
    }

    /**
     * 设置整改完成文件信息
     */
    void setReformFinishedFile(List<RiskDetailSourceVo> rst) {
        // One remote file lookup per row on the current page.
        rst.forEach(sourceVo -> sourceVo.setReformFinishedFileVos(sysFileProvider.getFileVoByIds(sourceVo.getReformFinishedFiles())));
    }

    /**
     * 场所检测类问题：按工作场所查询设备统计，设置设备数量及是否使用非密封放射性物质
     */
    void setDeviceStatistic(List<RiskDetailSourceVo> rst, RiskQueryParam riskQueryParam) {
        // The risk type must be set, since it is the receiver of equals here and in the other type
        // checks.
        if (riskQueryParam.getRiskType().equals(RiskTypeEnum.PLACE_TEST.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())) {
            // For place-test types the sub-business id is a workplace id, and all ids on the page
            // go to the provider in one batched call.
            List<Long> locationIds = rst.stream().map(RiskDetailSourceVo::getSubBusinessId).toList();
            List<LocationDeviceStatisticVo> devicesNumByLocationIds = deviceCommonProvider.getLocationDevicesNumByLocationIds(locationIds, riskQueryParam.getCid());
            rst.forEach(sourceVo -> {
                if (!CollectionUtils.isEmpty(devicesNumByLocationIds)) {
                    // Linear search per row where the first match wins; for example, with rows for
                    // workplaces 7 and 9 and statistics only for 7, row 9 keeps its defaults.
                    LocationDeviceStatisticVo statisticVo = devicesNumByLocationIds.stream().filter(vo -> vo.getLocationId().equals(sourceVo.getSubBusinessId()))
                            .findFirst().orElse(null);
                    if (statisticVo != null) {
                        sourceVo.setDeviceNum(statisticVo.getLocationDeviceNum1());
                        sourceVo.setLocationDeviceNum(statisticVo.getLocationDeviceNum());
                        // The flag is true only when the second count is above zero, so 0 gives
                        // false and 3 gives true.
                        sourceVo.setIsUsedNonSealedSpecies(statisticVo.getLocationDeviceNum2() > 0);
                    }
                }
            });
        }
    }

    /**
     * 性能检测类问题：补充设备“所属场所”名称
     */
    void setDeviceLocationNames(List<RiskDetailSourceVo> rst, RiskQueryParam riskQueryParam) {
        if (riskQueryParam.getRiskType().equals(RiskTypeEnum.PERFORMANCE_TEST.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue())) {
            rst.forEach(sourceVo -> {
                // For performance-test types the sub-business id is a device id, looked up
                // together with its device type and company id.
                DeviceLocationStatisticVo deviceLocation = deviceCommonProvider.getDevicesLocationByDeviceIds(sourceVo.getSubBusinessId(), sourceVo.getDeviceType(), riskQueryParam.getCid());
                // A missing or empty location name leaves the row's existing value untouched.
                if (deviceLocation != null && StringUtils.isNotEmpty(deviceLocation.getLocationName())) {
                    sourceVo.setLocationName(deviceLocation.getLocationName());
                }
            });
        }
    }

    @Override
    public RiskDetailStatisticDataVo getRiskStatisticData(RiskQueryParam riskQueryParam) {
        return this.baseMapper.getRiskStatisticData(riskQueryParam);
    }

    @Override
    public List<?> getExportListSourceByRiskId(RiskQueryParam riskQueryParam) {
        // An Integer.MAX_VALUE page size lets one page hold every matching row, and the export
        // flag travels inside the same parameter object to the mapper.
        riskQueryParam.setLimit(Integer.MAX_VALUE);
        riskQueryParam.setIsExportQuery(true);
        // Goes through the same paging and enrichment as the on-screen list, so exported rows
        // carry files, device counts and location names.
        List<RiskDetailSourceVo> data = listSourceByRiskId(riskQueryParam).getData();
        if (CollectionUtils.isEmpty(data)) {
            return Collections.emptyList();
        }
        // Each group of risk types has its own DTO shape: performance tests use the first, place
        // tests the second, physical examinations the third, training the fourth and dose
        // monitoring the fifth.
        if (riskQueryParam.getRiskType().equals(RiskTypeEnum.PERFORMANCE_TEST.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue())) {
            return riskBatchChooseImportDtoConverter.vosToDto1s(data);
        } else if (riskQueryParam.getRiskType().equals(RiskTypeEnum.PLACE_TEST.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())) {
            return riskBatchChooseImportDtoConverter.vosToDto2s(data);
        } else if (riskQueryParam.getRiskType().equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            return riskBatchChooseImportDtoConverter.vosToDto3s(data);
        } else if (riskQueryParam.getRiskType().equals(RiskTypeEnum.DOSE_MONITORING.getValue()) ||
                riskQueryParam.getRiskType().equals(RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue())) {
            return riskBatchChooseImportDtoConverter.vosToDto5s(data);
        } else if (riskQueryParam.getRiskType().equals(RiskTypeEnum.TRAINING.getValue())) {
            return riskBatchChooseImportDtoConverter.vosToDto4s(data);
        }

        // Risk types outside these groups export nothing, even when rows were found.
        return Collections.emptyList();
    }
}
