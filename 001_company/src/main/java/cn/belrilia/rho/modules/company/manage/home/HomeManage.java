/*
 * Builds the home dashboard figures for one company id, with each public method filling one panel.
 * Some figures come from local services injected through the constructor, others from remote Dubbo
 * providers injected into fields. getBaseInfo and getHomeData2 read statistics for the current
 * calendar year and return an empty result object when the base record is missing. getHomeData31
 * to getHomeData34 and getHomeData41 pass straight through to a single service. getHomeData42
 * assembles device and source counts from several services, logging and skipping failures of the
 * non-sealed and sealed source queries. The methods share no mutable state and can be called in
 * any order.
 */
package cn.belrilia.rho.modules.company.manage.home;

import cn.belrilia.rho.modules.company.converter.BStatisticConverter;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBStatisticService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICTrainingService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.company.service.e.IEsourceNonSealedService;
import cn.belrilia.rho.modules.company.service.e.IEsourceSealedService;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomLevelStatisticsVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData1;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2Detail;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData31;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData32;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;
import cn.belrilia.rho.modules.sys.provider.c.ICDoseDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckDataProvider;
import cn.belrilia.rho.modules.sys.provider.company.IBCertProvider;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Slf4j
@Component
@RequiredArgsConstructor
public class HomeManage {

    private final IBCompanyService companyService;

    private final IBStatisticService bStatisticService;

    private final ICStaffBaseInfoService cStaffService;

    private final ICTrainingService cTrainingService;

    private final IEdeviceRayService deviceRayService;

    private final IEmachineRoomService machineRoomService;

    private final IEsourceSealedService sourceSealedService;

    private final IEsourceNonSealedService sourceNonSealedService;

    private final BStatisticConverter converter;

    /**
     * This field is not final, so the Lombok constructor leaves it out; Dubbo fills it by field
     * injection, as it does the other two remote providers.
     */
    @DubboReference
    private ICDoseDataProvider doseDataProvider;

    @DubboReference
    private IBCertProvider certService;

    @DubboReference
    private ICHealthCheckDataProvider healthCheckDataService;

    /**
     * Starts from the company's base info converted to HomeData1. When the converter yields null,
     * an empty HomeData1 is returned and no statistics are read.
     */
    public HomeData1 getBaseInfo(Long cid) {
        BCompanyInfoParam param = new BCompanyInfoParam();
        param.setCid(cid);
        HomeData1 result = converter.BCompanyVo2HomeData1(companyService.getBaseInfoById(param));
        if (result == null) {
            return new HomeData1();
        }
        // Statistics are keyed by company and by the year taken from LocalDate.now() on the server
        // clock. With no row, the supervise, enforcement and disease fields keep whatever the
        // converter set.
        BStatistic bStatistic = bStatisticService.getByCid(cid, LocalDate.now().getYear());
        if (bStatistic != null) {
            result.setSuperviseTimes(bStatistic.getSuperviseTimes());
            result.setEnforcementTimes(bStatistic.getEnforcementTimes());
            result.setDiseaseAddNum(bStatistic.getDiseaseAddNum());
            result.setDiseaseNum(bStatistic.getDiseaseNum());
        }
        return result;
    }

    public HomeData2 getHomeData2(Long cid) {
        int year = LocalDate.now().getYear();
        // The year-level summary decides whether any detail work is done: with no summary, an
        // empty HomeData2 is returned even if detail rows exist.
        HomeData2 homeData2 = bStatisticService.getRiskWarningStatisticsByCid(cid, year);
        if (homeData2 == null) {
            return new HomeData2();
        }
        List<HomeData2Detail> statisticsByCid = bStatisticService.getRiskHomeStatisticsByCid(cid, year);
        if (!CollectionUtils.isEmpty(statisticsByCid)) {
            // Maps each risk type code to the HomeData2 setter for that detail slot. The
            // double-brace initialiser creates an anonymous HashMap subclass that captures
            // homeData2, and it is built fresh on each call.
            Map<Integer, Consumer<HomeData2Detail>> detailSetterMap = new HashMap<Integer, Consumer<HomeData2Detail>>() {{
                put(RiskTypeEnum.LICENSE_MANAGEMENT.getValue(), homeData2::setDetail101);
                put(RiskTypeEnum.PERFORMANCE_TEST.getValue(), homeData2::setDetail102);
                put(RiskTypeEnum.PLACE_TEST.getValue(), homeData2::setDetail103);
                put(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), homeData2::setDetail104);
                put(RiskTypeEnum.DOSE_MONITORING.getValue(), homeData2::setDetail105);
                put(RiskTypeEnum.TRAINING.getValue(), homeData2::setDetail106);
                put(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), homeData2::setDetail108);
                put(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), homeData2::setDetail109);
                put(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue(), homeData2::setDetail102001);
                put(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue(), homeData2::setDetail103001);
                put(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue(), homeData2::setDetail104004);
                put(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue(), homeData2::setDetail104005);
                put(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue(), homeData2::setDetail104006);
                put(RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue(), homeData2::setDetail105002);
            }};
            // Rows with a null risk type, or with a type missing from the map, are skipped. If two
            // rows share a type, the later one in the list overwrites the earlier one.
            statisticsByCid.forEach(item -> {
                if (item.getRiskType() != null) {
                    Consumer<HomeData2Detail> setter = detailSetterMap.get(item.getRiskType());
                    if (setter != null) {
                        setter.accept(item);
                    }
                }
            });
        }
        return homeData2;
    }

    public HomeData31 getHomeData31(Long cid) {
        return cStaffService.getHomeData31(cid);
    }

    public HomeData32 getHomeData32(Long cid) {
        return cTrainingService.getHomeData32(cid);
    }

    public HomeData33 getHomeData33(Long cid) {
        return healthCheckDataService.getHomeData33(cid);
    }

    public HomeData34 getHomeData34(Long cid) {
        return doseDataProvider.getHomeData34(cid);
    }

    public HomeData41 getHomeData41(Long cid) {
        return certService.getHomeData41ByCid(cid);
    }

    public HomeData42 getHomeData42(Long cid) {
        HomeData42 result = new HomeData42();
        // This query sits outside any try block, so its failure propagates to the caller and no
        // other figures are computed.
        CmEDeviceRayStatisticsVo deviceRayStatisticsVo = deviceRayService.deviceRayStatisticsForCompany(new BCompanyInfoParam().setCid(cid));
        result.setNum1(deviceRayStatisticsVo.getRadiationTherapyNum());
        result.setNum2(deviceRayStatisticsVo.getNuclearNum());
        result.setNum3(deviceRayStatisticsVo.getInterventionalNum());
        result.setNum4(deviceRayStatisticsVo.getXrayNum());

        try {
            CmESourceNonSealedStatisticsVo nonSealedStatisticsVo = sourceNonSealedService.sourceNonSealedStatisticsForCompany(new BCompanyInfoParam().setCid(cid));
            result.setNum5_1(nonSealedStatisticsVo.getData1());
            result.setNum5_2(nonSealedStatisticsVo.getData2());
            result.setNum6_1(nonSealedStatisticsVo.getData3());
            result.setNum6_2(nonSealedStatisticsVo.getData4());
            // Each combined value joins the two parts as text with 'E+'; for example, parts 3 and
            // 9 give '3E+9'. If the query throws, the fields not yet set stay unset and only the
            // exception text is logged.
            result.setNum5(result.getNum5_1() + "E+" + result.getNum5_2());
            result.setNum6(result.getNum6_1() + "E+" + result.getNum6_2());
        } catch (Exception e) {
            log.error(e.toString());
        }
        // Grade counts cover machine rooms of the non-sealed source device type. As with the ray
        // query, a failure here is not caught.
        EMachineRoomLevelStatisticsVo machineRoomLevelVo = machineRoomService.getLevelStatistics(cid, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue());
        result.setNum7(machineRoomLevelVo.getGradeANum());
        result.setNum8(machineRoomLevelVo.getGradeBNum());
        result.setNum9(machineRoomLevelVo.getGradeCNum());
        // 密封源及含密封源装置统计
        try {
            // Both lists are fetched before either is converted, so a failure in either query
            // leaves both sealedSources and sealedSourceDevices unset.
            List<CmEDeviceStatisticsVo> sealedSourceStatistics = sourceSealedService.sealedSourceStatistics(new BCompanyInfoParam().setCid(cid));
            List<CmEDeviceStatisticsVo> includeSealedSourceStatistics = sourceSealedService.includeSealedSourceStatistics(new BCompanyInfoParam().setCid(cid));
            List<HomeData42Detail1> sourceSealedStatisticsList = new ArrayList<>();
            // Copies the name, total count and the two data totals field by field; the device list
            // below uses the same mapping.
            for (CmEDeviceStatisticsVo t : sealedSourceStatistics) {
                HomeData42Detail1 detail42_1 = new HomeData42Detail1();
                detail42_1.setName(t.getName());
                detail42_1.setNum(t.getTotal());
                detail42_1.setData1Total(t.getData1Total());
                detail42_1.setData2Total(t.getData2Total());
                sourceSealedStatisticsList.add(detail42_1);
            }
            result.setSealedSources(sourceSealedStatisticsList);
            List<HomeData42Detail1> sealedDeviceSourceStatisticsList = new ArrayList<>();
            for (CmEDeviceStatisticsVo t : includeSealedSourceStatistics) {
                HomeData42Detail1 detail42_1 = new HomeData42Detail1();
                detail42_1.setName(t.getName());
                detail42_1.setNum(t.getTotal());
                detail42_1.setData1Total(t.getData1Total());
                detail42_1.setData2Total(t.getData2Total());
                sealedDeviceSourceStatisticsList.add(detail42_1);
            }
            result.setSealedSourceDevices(sealedDeviceSourceStatisticsList);
        } catch (Exception e) {
            // Only the exception text is logged, without a stack trace, and the partly filled
            // result is still returned.
            log.error(e.toString());
        }
        return result;
    }

}
