/*
 * Reads and prepares health check records for staff. Most methods forward to the mapper's named
 * queries, and several pass body-check type values from HealthBodyCheckTypeEnum as fixed filters.
 * calculate and calculate2 build a CalculateVo holding a start time, an expiry and a warning type:
 * calculate works from a check date, and calculate2 works from a staff record's creation date when
 * there is no check data. The paged list methods start PageHelper paging and run a mapper query.
 * They then attach risk factor names and codes, fetched per record id through the remote provider,
 * and getViewHcFactorList and getViewHcFactorMap assemble that factor data. Transactions are
 * read-only by default, and the write methods open writable ones.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CHealthCheckDataMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.RhoRiskCycleEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthBodyCheckTypeEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.r.vo.HcFactorVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckDataProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.utils.risk.WarningTypeUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 职业健康管理
 * 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional(readOnly = true)
public class CHealthCheckDataServiceImpl extends ServiceImpl<CHealthCheckDataMapper, CHealthCheckData> implements ICHealthCheckDataService {
    /**
     * Injected as a lazy proxy, so the company service is resolved on first use rather than when
     * this bean is built.
     */
    @Autowired
    @Lazy
    private IBCompanyService companyService;
    /**
     * Remote Dubbo reference used by both list methods to fetch risk factor data keyed by health
     * check id.
     */
    @DubboReference
    private ICHealthCheckDataProvider healthCheckDataProvider;

    @Override
    public CHealthCheckData getLastHealthCheckData(Long staffBaseInfoId) {
        return baseMapper.getLastHealthCheckData(staffBaseInfoId);
    }

    @Override
    public CHealthCheckData getLastValidData(Long staffBaseInfoId) {
        return baseMapper.getLastValidData(staffBaseInfoId);
    }

    /**
     * Overrides the class's read-only default so the mapper statement can write.
     */
    @Override
    @Transactional
    public void dealHealthCheckStaffRelation(WandaSyncParam param) {
        baseMapper.dealHealthCheckStaffRelation(param);
    }

    @Override
    public CalculateVo calculate(CHealthCheckData lastData) {
        // With no check date there is nothing to measure from, so no result is built and the
        // caller gets null.
        if (lastData.getCheckDate() == null) {
            return null;
        }
        // Expiry is the check date moved forward by the HC cycle of RhoRiskCycleEnum, and the
        // warning type compares the current time against that same expiry.
        LocalDateTime expireDate = this.calculateExpireDate(lastData);
        LocalDateTime startDate = LocalDateTimeUtil.of(lastData.getCheckDate());
        Integer warnType = this.calculateWarnType(lastData);
        CalculateVo calculate = new CalculateVo();
        calculate.setWarningType(warnType);
        calculate.setExpireTime(expireDate);
        calculate.setStartTime(startDate);
        return calculate;
    }

    /**
     * Covers staff with no health check data: the start time is the staff record's creation date,
     * no expiry is set, and the warning type comes from the creation date alone. A null entity or
     * a null creation date yields null.
     */
    @Override
    public CalculateVo calculate2(CStaffBaseInfo entity) {
        if (entity == null) {
            return null;
        }
        if (entity.getCreateDate() == null) {
            return null;
        }
        CalculateVo calculate = new CalculateVo();
        calculate.setWarningType(WarningTypeUtil.calculateNonDataWarningType(entity.getCreateDate()));
        calculate.setExpireTime(null);
        calculate.setStartTime(entity.getCreateDate());
        return calculate;
    }

    @Override
    public CHealthCheckData getLastPreHealthCheckDataForRiskPreJob(Long staffBaseInfoId, LocalDateTime start, LocalDateTime end) {
        // Restricts the query to pre-post checks by passing the PRE_POST type value.
        return baseMapper.getLastPreHealthCheckDataForRiskPreJob(staffBaseInfoId, start, end, HealthBodyCheckTypeEnum.PRE_POST.getValue());
    }

    @Override
    public CHealthCheckData getLastDtHealthCheckDataForRiskPreJob(Long staffBaseInfoId, LocalDateTime start, LocalDateTime end) {
        // Passes both the DT_ING_POST and DT_POST type values, so a check of either type can
        // match.
        return baseMapper.getLastDtHealthCheckDataForRiskPreJob(staffBaseInfoId, start, end, HealthBodyCheckTypeEnum.DT_ING_POST.getValue(), HealthBodyCheckTypeEnum.DT_POST.getValue());
    }

    @Override
    public CHealthCheckData getLastHealthCheckDataForGenRiskPreJobV4(Long staffBaseInfoId, LocalDateTime start) {
        return baseMapper.getLastHealthCheckDataForGenRiskPreJobV4(staffBaseInfoId, start);
    }

    @Override
    public CHealthCheckData getLastHealthCheckDataForGenRiskOnJobV4(Long staffBaseInfoId, LocalDateTime start) {
        return baseMapper.getLastHealthCheckDataForGenRiskOnJobV4(staffBaseInfoId, start);
    }

    @Override
    public CHealthCheckData getLastHealthCheckDataForGenRiskErrorV4(Long staffBaseInfoId, LocalDateTime start) {
        return baseMapper.getLastHealthCheckDataForGenRiskErrorV4(staffBaseInfoId, start);
    }

    @Override
    public CHealthCheckData getLastDtHealthCheckDataForRiskDtJob(Long staffBaseInfoId, LocalDateTime start, LocalDateTime end) {
        // Same pair of type values as the pre-job lookup, sent to the query used by the DT job.
        return baseMapper.getLastDtHealthCheckDataForRiskDtJob(staffBaseInfoId, start, end, HealthBodyCheckTypeEnum.DT_ING_POST.getValue(), HealthBodyCheckTypeEnum.DT_POST.getValue());
    }

    @Override
    public CHealthCheckData getLastDtHealthCheckDataForRiskDtJobV4(Long staffBaseInfoId, LocalDateTime start, LocalDateTime end) {
        // Unlike the method above, no type values are passed, so any type filtering is left to the
        // mapper query.
        return baseMapper.getLastDtHealthCheckDataForRiskDtJobV4(staffBaseInfoId, start, end);
    }

    @Override
    public CHealthCheckData getLastOnHealthCheckDataForRiskOnJob(Long staffBaseInfoId, LocalDateTime startTime) {
        // Passes the ON_POST type value alongside the start time.
        return baseMapper.getLastOnHealthCheckDataForRiskOnJob(staffBaseInfoId, startTime, HealthBodyCheckTypeEnum.ON_POST.getValue());
    }

    @Override
    public CHealthCheckData getLastDataForFcRisk(Long id, LocalDate startDate, LocalDate endDate) {
        return baseMapper.getLastDataForFcRisk(id, startDate, endDate);
    }

    /**
     * Upper-cases the letter in ID card numbers. StrUtil.contains is case-sensitive, so only rows
     * holding a lowercase x are rewritten, and each row gets its own update.
     */
    @Override
    @Transactional
    public void convertIdCard(ConvertIdCardParam param) {
        //获取身份证含x的体检信息
        List<CHealthCheckData> dbList = baseMapper.getNeedConvertList();
        for (CHealthCheckData db : dbList) {
            if (!StrUtil.contains(db.getIdcard(), "x")) {
                continue;
            }
            // A failed update is logged with the record id and the loop moves on, so one bad row
            // does not stop the rest.
            try {
                db.setIdcard(StrUtil.toUpperCase(db.getIdcard()));
                this.updateById(db);
            } catch (Exception e) {
                log.error("【身份证大小写转换】【体检】异常,hcId:{},e:{}",db.getId(),e);
            }
        }
    }

    /**
     * Recomputes the expiry rather than receiving it, and reads the clock on each call, so the
     * same record can give a different warning type as time passes.
     */
    private Integer calculateWarnType(CHealthCheckData lastData) {
        if (lastData.getCheckDate() == null) {
            return null;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime expireDate = this.calculateExpireDate(lastData);
        return WarningTypeUtil.calculateHasDataWarningType(now, expireDate);
    }

    /**
     * Returns null when there is no check date; otherwise offsets the check date by the HC cycle
     * length in the HC cycle unit.
     */
    private LocalDateTime calculateExpireDate(CHealthCheckData lastData) {
        if (lastData.getCheckDate() == null) {
            return null;
        }
        return LocalDateTimeUtil.offset(LocalDateTimeUtil.of(lastData.getCheckDate()), RhoRiskCycleEnum.HC.getCycle(), RhoRiskCycleEnum.HC.getUnit());
    }

    @Override
    public LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam param) {
        // startPage pages only the next mapper query, so getDataResultList must run right after
        // it. The list it returns is then a PageHelper Page, which is what the cast on return
        // relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CHealthCheckData> dataResultList = getDataResultList(param);
        if (CollUtil.isNotEmpty(dataResultList)) {
            List<Long> hcIdList = dataResultList.stream().map(CHealthCheckData::getId).collect(Collectors.toList());
            // One remote call fetches factor data for the whole page. Records with no entry in the
            // map keep their risk factor fields unchanged.
            Map<Long, HcFactorVo> viewHcFactorMap = healthCheckDataProvider.getViewHcFactorMap(hcIdList);
            for (CHealthCheckData result : dataResultList) {
                if (viewHcFactorMap.containsKey(result.getId())) {
                    HcFactorVo hcFactorVo = viewHcFactorMap.get(result.getId());
                    result.setRiskFactorName(hcFactorVo.getName());
                    result.setRiskFactorCode(hcFactorVo.getCode());
                }
            }
        }
        return new LayuiGridData((Page) dataResultList, param);
    }

    @Override
    public LayuiGridData<CHealthCheckData> getListForArchive(CHealthCheckQueryParam param) {
        // The company lookup runs before startPage so that it is not itself paged. The archive
        // query then filters by the company's credit code rather than by its id.
        BCompany company = companyService.getById(param.getCid());
        param.setCreditCode(company.getCreditCode());
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CHealthCheckData> resultList = baseMapper.getListForArchive(param);
        // Fills the display result name from the stored result code through HealthCheckResultEnum.
        for (CHealthCheckData data : resultList) {
            data.setResult(HealthCheckResultEnum.getName(data.getResultCode()));
        }
        if (CollUtil.isNotEmpty(resultList)) {
            List<Long> hcIdList = resultList.stream().map(v -> v.getId()).collect(Collectors.toList());
            Map<Long, HcFactorVo> viewHcFactorMap = healthCheckDataProvider.getViewHcFactorMap(hcIdList);
            // A null map from the provider leaves every record without factor data instead of
            // failing.
            if (viewHcFactorMap != null) {
                for (CHealthCheckData result : resultList) {
                    if (viewHcFactorMap.containsKey(result.getId())) {
                        HcFactorVo hcFactorVo = viewHcFactorMap.get(result.getId());
                        result.setRiskFactorName(hcFactorVo.getName());
                        result.setRiskFactorCode(hcFactorVo.getCode());
                    }
                }
            }
        }
        return new LayuiGridData((Page) resultList, param);
    }

    /**
     * Package-private pass-through to the mapper; getResultList depends on it issuing the first
     * query after startPage.
     */
    List<CHealthCheckData> getDataResultList(CHealthCheckQueryParam param) {
        return baseMapper.getDataResultList(param);
    }

    @Override
    public HomeData33 getHomeData33(Long cid) {
        return baseMapper.getHomeData33(cid);
    }

    @Override
    public CHealthCheckData getLastData(Long staffBaseInfoId) {
        return baseMapper.getLastCheckHealData(staffBaseInfoId);
    }

    @Override
    public List<HcFactorVo> getViewHcFactorList(List<Long> hcIdList) {
        // For each row the factor codes come from the first non-blank of code1, code2 and code3.
        // The comma-separated codes are de-duplicated and mapped to names, and rows where all
        // three are blank are dropped. Example: code1 blank and code2 "A,B,A" gives codes [A, B],
        // one name lookup, and a name string with the names joined by commas.
        List<HcFactorVo> tempList = baseMapper.getViewHcFactorList(hcIdList);
        List<HcFactorVo> resultList = new ArrayList<>();
        for (HcFactorVo vo : tempList) {
            String code = vo.getCode1();
            code = StrUtil.isBlank(code) ? vo.getCode2() : code;
            code = StrUtil.isBlank(code) ? vo.getCode3() : code;
            if (StrUtil.isNotBlank(code)) {
                List<String> codeList = StrUtil.split(code, ",").stream().distinct().collect(Collectors.toList());
                // Issues one name query per kept row, so n rows with codes cost n extra queries.
                List<String> nameList = this.baseMapper.getFactoryName(codeList);
                vo.setNameList(nameList);
                vo.setName(CollUtil.join(nameList, ","));
                resultList.add(vo);
            }
        }
        return resultList;
    }

    @Override
    public Map<Long, HcFactorVo> getViewHcFactorMap(List<Long> hcIdList) {
        // Keys each entry by its health check id; when two entries share an id, the later one in
        // the list replaces the earlier.
        List<HcFactorVo> viewHcFactorList = this.getViewHcFactorList(hcIdList);
        Map<Long, HcFactorVo> map = new HashMap<>();
        for (HcFactorVo vo : viewHcFactorList) {
            map.put(vo.getHcId(), vo);
        }
        return map;
    }

    @Override
    public CHealthCheckData getLastDataForDeleting(CheckStaffRelationParam param) {
        return baseMapper.getLastDataForDeleting(param);
    }

    @Override
    public CHealthCheckData getInfoExEnForRisk(Long hcId) {
        return baseMapper.getInfoExEnForRisk(hcId);
    }

    @Override
    public List<CHealthCheckData> getListForRelocating(StaffRelocateParam param) {
        return baseMapper.getListForRelocating(param);
    }
}
