/*
 * Creates, resolves and escalates risk rows held at two levels: a basic risk per company, risk
 * type and current year, and the source risks that point to it. genRiskOfCommon groups its input
 * by type and, for each group, first ensures the basic rows exist and then creates or reopens
 * source rows with one acceptance record per new source. The basic step must run first because the
 * source step reads the basic row's id. resolveRiskOfCommon closes sources and then closes a basic
 * risk once all its sources are resolved. searchAndChangeSourceRiskWarningStatus moves sources
 * through warning levels in stages, each querying after the previous stage's update; the remaining
 * methods delegate to services.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.hutool.core.lang.Pair;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.RRiskBasicConverter;
import cn.belrilia.rho.modules.sys.converter.r.RiskAcceptanceRecordHistoryConverter;
import cn.belrilia.rho.modules.sys.dao.risk.RiskBasicCommonMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskUnresolvedTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.SourceRiskStatusEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CheckOrgChooseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.ThirdOrgVo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskQueryCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.SearchRiskParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceHistoryVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordHistoryCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceHistoryCommonService;
import cn.belrilia.rho.modules.sys.utils.risk.RiskDateUtil;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * description: 风险管理服务实现
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class RiskProviderImpl implements IRiskProvider {

    /**
     * Converters map creation parameters to source entities and acceptance records to their
     * history entities; fields of the resulting objects are then overwritten field by field below.
     */
    private final RRiskBasicConverter rRiskBasicConverter;
    private final RiskAcceptanceRecordHistoryConverter riskAcceptanceRecordHistoryConverter;

    private final IRiskBasicCommonService riskBasicService;

    private final IRiskBasicSourceCommonService riskSourceService;

    private final IRiskAcceptanceRecordCommonService acceptanceRecordCommonService;
    private final IRiskAcceptanceRecordHistoryCommonService acceptanceRecordHistoryCommonService;

    /**
     * Mapper used for the year-scoped lookups of basic and source rows and for the in-place
     * refresh of an existing basic row.
     */
    private final RiskBasicCommonMapper riskBasicCommonMapper;

    /**
     * History service; the reopen path, the resolve path and the first three warning stages each
     * pass the pre-change rows here with a reason text before overwriting them.
     */
    private final IRiskBasicSourceHistoryCommonService sourceHistoryCommonService;

    private final IBCompanyService companyService;
    private final ICTrainingCertService trainingCertService;


    /**
     * Risk types in this list get category 1 on both basic and source rows, and any other type
     * gets 2; for example type 105 gives 1, while 107, absent from the list, gives 2.
     */
    private static final List<Integer> EIGHT_RISK_TYPE = Arrays.asList(101, 102, 103, 104, 105, 106,108,109);
    private static final List<Integer> SIX_EXCEPTION_TYPE = Arrays.asList(102001, 103001, 104004, 104005, 104006,
            105002);

    private static final List<Integer> NO_NEED_ACCEPT_TYPE = Arrays.asList(106, 108, 109);


    /**
     * A null or empty list does nothing. Each type group is handled as a unit because
     * determineBasicRisk and determineSourceRisk both query by a single riskType.
     */
    @Override
    @Transactional
    public void genRiskOfCommon(List<AddRiskForCommonParam> paramList) {
        if (!CollectionUtils.isEmpty(paramList)) {
            // Collectors.groupingBy throws NullPointerException for a null key, so a param with a
            // null type fails the whole call and rolls back the transaction.
            Map<Integer, List<AddRiskForCommonParam>> typeMap = paramList.stream().collect(Collectors.groupingBy(AddRiskForCommonParam::getType));
            // For each type, basic rows are saved before source rows are built, because
            // determineSourceRisk looks up the basic row by cid, type and year and copies its id
            // into each new source.
            typeMap.forEach((type, list) -> {
                //先生成基础风险
                determineBasicRisk(list, type);
                //生成源风险
                determineSourceRisk(list, type);
            });
        }
    }

    /**
     * Ensures one basic risk per (cid, type) for the current year. It loads the existing rows for
     * all cids in the group in one query. If there are none, it builds a new row for each distinct
     * pair. Otherwise it refreshes each existing pair through the mapper and creates rows only for
     * pairs that are neither in the database nor already built in this call. The inserts are then
     * saved in one batch.
     */
    @Transactional
    public void determineBasicRisk(List<AddRiskForCommonParam> paramRiskBasicList, Integer riskType) {
        // Placeholder instance; each loop branch assigns a fresh object before filling it, so no
        // row shares state with another.
        RRiskBasic riskBasic = new RRiskBasic();
        List<RRiskBasic> addBasicList = new ArrayList<>();
        // Deduplicates within one call: two params with cid 7 and the same type produce one new
        // row, because the second finds the pair already added.
        Set<Pair<Long, Integer>> addedBasicSet = new HashSet<>();

        // Distinct cids keep the lookup's IN list short even when many params belong to the same
        // company.
        List<Long> paramCidList = paramRiskBasicList.stream().map(AddRiskForCommonParam::getCid).distinct().collect(Collectors.toList());
        List<RRiskBasic> dbBasicList = riskBasicCommonMapper.listRiskBasicByCid(paramCidList, riskType, LocalDate.now().getYear());

        // No row exists for any of these cids in this type and year, so every distinct pair
        // becomes a new row without checking the database again.
        if (CollectionUtils.isEmpty(dbBasicList)) {
            for (AddRiskForCommonParam riskParam : paramRiskBasicList) {
                boolean anyMatch = addedBasicSet.contains(Pair.of(riskParam.getCid(), riskParam.getType()));
                if (!anyMatch) {
                    riskBasic = new RRiskBasic();
                    riskBasic.setId(IdWorker.getId());
                    riskBasic.setCid(riskParam.getCid());
                    riskBasic.setYear(LocalDate.now().getYear());
                    riskBasic.setName(handleBasicRiskName(riskParam));
                    riskBasic.setType(riskParam.getType());
                    // Uses the group's riskType rather than the param's type; when called from
                    // genRiskOfCommon the two are equal because the params were grouped by type.
                    riskBasic.setCategory(EIGHT_RISK_TYPE.contains(riskType) ? 1 : 2);
                    riskBasic.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
                    // Default unresolved type, changed below only for training risks.
                    riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                    riskBasic.setWarningStatus(RiskWarningStatusEnum.NONE.getValue());

                    // For training risks, a cetStatus of exactly 3 gives UN_ACCEPT, and any other
                    // value, including null, gives UN_RECTIFY. The null check comes first so the
                    // comparison never unboxes null.
                    if (Objects.equals(riskParam.getType(), RiskTypeEnum.TRAINING.getValue())) {
                        if (riskParam.getCetStatus() != null && riskParam.getCetStatus() == 3) {
                            riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
                        } else {
                            riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                        }
                    }

                    // The pair is recorded only after the row is built, so the first param seen
                    // for a pair decides the row's name and unresolved type.
                    addedBasicSet.add(Pair.of(riskParam.getCid(), riskParam.getType()));
                    addBasicList.add(riskBasic);
                }
            }
            // The early return skips the mixed path below, which would otherwise run the same
            // params a second time.
            riskBasicService.saveBatch(addBasicList);
            return;
        }
        // Existing rows reduced to (cid, type) pairs so each param is checked with a set lookup
        // instead of scanning the list.
        Set<Pair<Long, Integer>> dbRiskSet = dbBasicList.stream().map(risk -> Pair.of(risk.getCid(), risk.getType())).
                collect(Collectors.toSet());
        for (AddRiskForCommonParam riskBasicParam : paramRiskBasicList) {
            // Checked once per param, so a pair that appears in several params and already exists
            // in the database is refreshed once per occurrence.
            boolean isExistInDb = dbRiskSet.contains(Pair.of(riskBasicParam.getCid(), riskBasicParam.getType()));
            boolean isExistInAddedSet = addedBasicSet.contains(Pair.of(riskBasicParam.getCid(),
                    riskBasicParam.getType()));

            // An existing pair is refreshed in place by cid, riskType and year instead of being
            // inserted again, which keeps one basic row per pair per year.
            if (isExistInDb) {
                riskBasicCommonMapper.updateRiskBasicForGenBasic(riskBasicParam.getCid(), riskType, LocalDate.now()
                        .getYear());
            }
            // Both checks are needed: the database set covers rows saved before this call, and the
            // added set covers duplicates inside this call.
            if (!isExistInDb && !isExistInAddedSet) {
                riskBasic = new RRiskBasic();
                riskBasic.setId(IdWorker.getId());
                riskBasic.setCid(riskBasicParam.getCid());
                riskBasic.setYear(LocalDate.now().getYear());
                riskBasic.setName(handleBasicRiskName(riskBasicParam));
                riskBasic.setType(riskBasicParam.getType());
                // Same category rule as in the empty-database branch, so a pair gets the same
                // category whichever branch creates it.
                riskBasic.setCategory(EIGHT_RISK_TYPE.contains(riskType) ? 1 : 2);
                riskBasic.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
                riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                riskBasic.setWarningStatus(RiskWarningStatusEnum.NONE.getValue());

                // Same training rule as above: only a cetStatus of 3 marks the row UN_ACCEPT.
                if (Objects.equals(riskBasicParam.getType(), RiskTypeEnum.TRAINING.getValue())) {
                    if (riskBasicParam.getCetStatus() != null && riskBasicParam.getCetStatus() == 3) {
                        riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
                    } else {
                        riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                    }
                }

                addedBasicSet.add(Pair.of(riskBasicParam.getCid(), riskBasicParam.getType()));
                addBasicList.add(riskBasic);
            }
        }
        // Saves the new rows of the mixed path in one batch; refreshed rows were already written
        // by the mapper calls above.
        riskBasicService.saveBatch(addBasicList);
    }


    /**
     * For each param it looks up the matching source for this year. With none, it builds a new
     * source. A resolved source is reopened under the same id. An unresolved manually created
     * source (isGenerateByData 0) is replaced when the new param is data-driven (1). Any other
     * existing source is left unchanged and gets no history row. New sources are saved with
     * acceptance records, and replaced ones are archived, updated and have their acceptance reset.
     */
    @Transactional
    public void determineSourceRisk(List<AddRiskForCommonParam> paramRiskBasicList, Integer riskType) {
        List<RRiskBasicSource> addSourceList = new ArrayList<>();
        // Placeholder; each new source gets its own instance from the converter inside the loop.
        RRiskBasicSource addSource = new RRiskBasicSource();
        List<RRiskAcceptanceRecord> addAcceptanceRecordList = new ArrayList<>();
        List<RRiskBasicSource> updateSourceList = new ArrayList<>();

        // Holds the database rows being replaced. These are what gets archived, while
        // updateSourceList holds the new values under the same ids.
        List<RRiskBasicSource> sourceHistoryList = new ArrayList<>();


        for (AddRiskForCommonParam riskBasicParam : paramRiskBasicList) {
            // Dose-monitoring params always get null here, so each one creates a new source rather
            // than matching an old one.
            RRiskBasicSource dbSource = searchSourceWithRiskType(riskType, riskBasicParam);

            LocalDate calStartTime = riskBasicParam.getStartTime();
            // For a manually created physical-examination param with healthSpecialWarning 1, the
            // deadline is computed from postStartTime instead of startTime. businessStartDate
            // below still takes startTime.
            if (Objects.equals(riskType, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue()) && riskBasicParam.getIsGenerateByData() == 0 && riskBasicParam.getHealthSpecialWarning() == 1) {
                calStartTime = riskBasicParam.getPostStartTime();
            }

            if (dbSource == null) {
                // Depends on determineBasicRisk having saved the basic row for this cid, type and
                // year earlier in the same transaction.
                RRiskBasic basic = riskBasicCommonMapper.searchBasicForSource(riskBasicParam.getCid(),
                        riskBasicParam.getType(), LocalDate.now().getYear());
                // The converter supplies the business fields from the param. The lines after it
                // overwrite id, link, category, year, timing, name and status.
                addSource = rRiskBasicConverter.commonAddParam2SourceEntity(riskBasicParam);
                addSource.setId(IdWorker.getId());
                addSource.setRiskId(basic.getId());

                addSource.setCategory(EIGHT_RISK_TYPE.contains(riskType) ? 1 : 2);
                addSource.setYear(LocalDate.now().getYear());
                // Find time is the moment of generation, and the acceptance record built below
                // copies it.
                addSource.setFindTime(LocalDateTime.now());
                addSource.setName(handleSourceRiskName(riskBasicParam));
                // The deadline depends on the start date chosen above, the risk type, how the risk
                // was generated and the special-warning flag.
                addSource.setRequireFinishTime(RiskDateUtil.calRequireFinishTime(calStartTime, riskType, riskBasicParam.getIsGenerateByData(), riskBasicParam.getHealthSpecialWarning()));
                addSource.setStatus(SourceRiskStatusEnum.UN_RESOLVED.getValue());
                addSource.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                addSource.setBusinessStartDate(riskBasicParam.getStartTime());
                // The warning assignments run in sequence, and a later match overwrites an earlier
                // one. A data-driven dose-monitoring param is first set to NONE and then to RED. A
                // manual physical-examination param with the special flag goes from RED to FIRST.
                if (riskBasicParam.getIsGenerateByData() == 1) {
                    addSource.setWarningStatus(RiskWarningStatusEnum.NONE.getValue());
                }
                // Manual params, and the listed dose and examination exception types, start at
                // RED.
                if (riskBasicParam.getIsGenerateByData() == 0 || Objects.equals(riskBasicParam.getType(),
                        RiskTypeEnum.DOSE_MONITORING.getValue()) || Objects.equals(riskBasicParam.getType(),
                        RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue()) || Objects.equals(riskBasicParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue()) || Objects.equals(riskBasicParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue()) || Objects.equals(riskBasicParam.getType(), RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue())) {
                    addSource.setWarningStatus(RiskWarningStatusEnum.RED.getValue());
                }

                // Overrides the RED set just above for this one case, so the source starts at the
                // first warning level instead.
                if (riskBasicParam.getIsGenerateByData() == 0 && Objects.equals(riskBasicParam.getType(), RiskTypeEnum.PHYSICAL_EXAMINATION.getValue()) && riskBasicParam.getHealthSpecialWarning() == 1) {
                    addSource.setWarningStatus(RiskWarningStatusEnum.FIRST.getValue());
                }
                // The two test-exception types always end at YELLOW, whatever the earlier steps
                // set. If a param is neither manual nor data-driven and its type matches no rule
                // here, the warning status stays whatever the converter produced.
                if (Objects.equals(riskBasicParam.getType(), RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue()) || Objects.equals(riskBasicParam.getType(), RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())) {
                    addSource.setWarningStatus(RiskWarningStatusEnum.YELLOW.getValue());
                }

                // Same training rule as on basic rows: a cetStatus of 3 gives UN_ACCEPT.
                if (Objects.equals(riskBasicParam.getType(), RiskTypeEnum.TRAINING.getValue())) {
                    if (riskBasicParam.getCetStatus() != null && riskBasicParam.getCetStatus() == 3) {
                        addSource.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
                    } else {
                        addSource.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                    }
                }

                addSourceList.add(addSource);
            } else {
                // A resolved source is reopened under its existing id instead of adding a second
                // source for the same business. The old row is archived first.
                if (dbSource.getStatus() == SourceRiskStatusEnum.RESOLVED.getValue()) {
                    sourceHistoryList.add(dbSource);
                    // Built fresh from the param, so the update carries the new business data. The
                    // id is taken from the existing row, so the row is overwritten rather than
                    // inserted.
                    RRiskBasicSource updateSource = rRiskBasicConverter.commonAddParam2SourceEntity(riskBasicParam);
                    updateSource.setId(dbSource.getId());
                    updateSource.setName(handleSourceRiskName(riskBasicParam));
                    updateSource.setYear(LocalDate.now().getYear());
                    updateSource.setFindTime(LocalDateTime.now());
                    updateSource.setRequireFinishTime(RiskDateUtil.calRequireFinishTime(calStartTime, riskType,
                            riskBasicParam.getIsGenerateByData(), riskBasicParam.getHealthSpecialWarning()));
                    updateSource.setStatus(SourceRiskStatusEnum.UN_RESOLVED.getValue());
                    updateSource.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                    // A reopened source restarts with no warning. The only exception is the manual
                    // physical-examination special case just below, which starts at FIRST as a new
                    // source would.
                    updateSource.setWarningStatus(RiskWarningStatusEnum.NONE.getValue());
                    updateSource.setBusinessStartDate(riskBasicParam.getStartTime());

                    if (riskBasicParam.getIsGenerateByData() == 0 && Objects.equals(riskBasicParam.getType(),
                            RiskTypeEnum.PHYSICAL_EXAMINATION.getValue()) && riskBasicParam.getHealthSpecialWarning() == 1) {
                        updateSource.setWarningStatus(RiskWarningStatusEnum.FIRST.getValue());
                    }
                    updateSourceList.add(updateSource);
                    continue;
                }
                // An unresolved manual source is replaced when the same business now arrives as
                // data-driven. The special FIRST rule is not applied here because it requires a
                // manual param, and this param is data-driven.
                if (dbSource.getStatus() == SourceRiskStatusEnum.UN_RESOLVED.getValue() && dbSource.getIsGenerateByData() == 0 && riskBasicParam.getIsGenerateByData() == 1) {
                    sourceHistoryList.add(dbSource);

                    // Same rebuild as the reopen path, archived first through sourceHistoryList.
                    RRiskBasicSource updateSource = rRiskBasicConverter.commonAddParam2SourceEntity(riskBasicParam);
                    updateSource.setId(dbSource.getId());
                    updateSource.setName(handleSourceRiskName(riskBasicParam));
                    updateSource.setYear(LocalDate.now().getYear());
                    updateSource.setFindTime(LocalDateTime.now());
                    updateSource.setRequireFinishTime(RiskDateUtil.calRequireFinishTime(calStartTime, riskType,
                            riskBasicParam.getIsGenerateByData(), riskBasicParam.getHealthSpecialWarning()));
                    updateSource.setStatus(SourceRiskStatusEnum.UN_RESOLVED.getValue());
                    updateSource.setUnresolvedType(RiskUnresolvedTypeEnum.UN_RECTIFY.getValue());
                    // The warning status is reset to NONE, discarding any level the manual source
                    // had reached.
                    updateSource.setWarningStatus(RiskWarningStatusEnum.NONE.getValue());
                    updateSource.setBusinessStartDate(riskBasicParam.getStartTime());
                    updateSourceList.add(updateSource);
                    continue;
                }
            }
        }

        // Sources are saved before their acceptance records are built, because each record copies
        // the source's id, basic id, cid, find time and deadline.
        if (!CollectionUtils.isEmpty(addSourceList)) {
            riskSourceService.saveBatch(addSourceList);

            //批量新增 验收记录
            for (RRiskBasicSource source : addSourceList) {
                // One acceptance record per new source, with status 0 and no result yet.
                RRiskAcceptanceRecord acceptanceRecord = new RRiskAcceptanceRecord();
                acceptanceRecord.setId(IdWorker.getId());
                acceptanceRecord.setRiskId(source.getRiskId());
                acceptanceRecord.setSourceId(source.getId());
                acceptanceRecord.setCid(source.getCid());
                acceptanceRecord.setRiskType(riskType);
                acceptanceRecord.setFindTime(source.getFindTime());
                acceptanceRecord.setRequireFinishTime(source.getRequireFinishTime());
                acceptanceRecord.setStatus(0);
                acceptanceRecord.setAcceptanceResult(null);
                addAcceptanceRecordList.add(acceptanceRecord);
            }

            // Runs only when sources were added, so no empty acceptance batch is written.
            acceptanceRecordCommonService.saveBatch(addAcceptanceRecordList);
        }

        // History is saved before the updates so the snapshots keep the values being overwritten;
        // sourceHistoryList and updateSourceList hold the same ids.
        if (!CollectionUtils.isEmpty(updateSourceList)) {
            // 批量更新 源风险 先记录历史
            sourceHistoryCommonService.saveSourceAsHistory(sourceHistoryList, "系统自动生成风险");
            //批量更新 源风险后 验收流程执行复位操作
            updateSourceList.forEach(source -> {
                // The explicit null sets clear the previous acceptance data (finish time,
                // directors, date and way) so a reopened source starts without them.
                // businessStartDate is cleared only when the param had none. The id condition
                // limits the update to this one row.
                LambdaUpdateWrapper<RRiskBasicSource> updateWrapper = new LambdaUpdateWrapper<>();
                updateWrapper.set(source.getBusinessStartDate() == null, RRiskBasicSource::getBusinessStartDate, null)
                        .set(RRiskBasicSource::getActualFinishTime, null)
                        .set(RRiskBasicSource::getAcceptanceDirectorName, null)
                        .set(RRiskBasicSource::getReformDirectorName, null)
                        .set(RRiskBasicSource::getAcceptanceDate, null)
                        .set(RRiskBasicSource::getAcceptanceWay, null)
                        .eq(RRiskBasicSource::getId, source.getId());
                // Writes the entity's fields together with the wrapper's explicit sets in one
                // statement for this id.
                riskSourceService.update(source, updateWrapper);
                // Called after the source row is written, so the acceptance service works on the
                // updated source.
                acceptanceRecordCommonService.saveHistoryAndResetStatus(source);
            });
        }
    }

    /**
     * Matches on type, cid, subBusinessId and the current year. Physical-examination lookups also
     * match postType, so the same business with different post types gives separate sources; other
     * types pass null for it.
     */
    private RRiskBasicSource searchSourceWithRiskType(Integer riskType, AddRiskForCommonParam param) {
        RRiskBasicSource dbSource = null;
        // Dose monitoring is never matched, which makes each of its params a new source.
        if (Objects.equals(riskType, RiskTypeEnum.DOSE_MONITORING.getValue())) {
            return null;
        } else if (Objects.equals(riskType, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            dbSource = riskBasicCommonMapper.searchSourceByBusinessId(riskType, param.getCid(),
                    param.getSubBusinessId(), LocalDate.now().getYear(), param.getPostType());
        } else {
            dbSource = riskBasicCommonMapper.searchSourceByBusinessId(riskType, param.getCid(),
                    param.getSubBusinessId(), LocalDate.now().getYear(), null);
        }
        return dbSource;
    }

    /**
     * Convenience overload: wraps the ids in a parameter object, so the acceptance way defaults to
     * DATA and no reform measure is passed on.
     */
    @Override
    @Transactional
    public void resolveRiskOfCommon(List<Long> sourceIdList) {
        resolveRiskOfCommon(new ResolveRiskForCommonParam(sourceIdList));
    }


    /**
     * Resolves the given sources and then closes any basic risk whose sources are now all
     * resolved. A null or empty id list returns before any query. The sources are archived before
     * they are modified.
     */
    @Override
    @Transactional
    public void resolveRiskOfCommon(ResolveRiskForCommonParam param) {
        List<Long> sourceIdList = param.getSourceIdList();
        if (CollectionUtils.isEmpty(sourceIdList)) {
            return;
        }
        // A null acceptance way falls back to DATA, and the same value is written both to the
        // sources and to their acceptance records.
        Integer acceptanceWay = param.getAcceptanceWay() == null ? RiskAcceptanceWayEnum.DATA.getValue() :
                param.getAcceptanceWay();
        String reformMeasure = param.getReformMeasure();

        List<RRiskBasicSource> sourceList = riskSourceService.listByIds(sourceIdList);
        // Snapshot taken before the fields are changed in memory, so history holds the unresolved
        // state.
        sourceHistoryCommonService.saveSourceAsHistory(sourceList, "系统自动化解风险");
        for (RRiskBasicSource source : sourceList) {
            // The status uses BasicRiskStatusEnum.RESOLVED; the completion check below compares
            // against the same constant.
            source.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
            source.setUnresolvedType(RiskUnresolvedTypeEnum.NONE.getValue());
            // 风险整改实际完成时间
            source.setActualFinishTime(LocalDate.now());
            //验收方式
            source.setAcceptanceWay(acceptanceWay);

            // Both director names are the fixed automatic-resolution text, and the actual finish
            // date and acceptance date are both today.
            source.setReformDirectorName("系统自动整改验收");
            source.setAcceptanceDirectorName("系统自动整改验收");
            source.setAcceptanceDate(LocalDate.now());
        }

        // Must run before the completion check below, which reads these rows back from the
        // database.
        riskSourceService.updateBatchById(sourceList);
        // Acceptance records are updated by the same source ids, acceptance way and reform
        // measure.
        acceptanceRecordCommonService.updateAcceptanceForResolveOfCommon(sourceIdList, acceptanceWay, reformMeasure);

        //判断 整改状态
        List<RRiskBasic> basicList = new ArrayList<>();
        // Each affected basic risk is checked once, even when several of its sources were resolved
        // together.
        List<Long> basicIdList = sourceList.stream().map(RRiskBasicSource::getRiskId).distinct().collect(Collectors.toList());

        for (Long basicId : basicIdList) {
            List<RRiskBasicSource> curSourceRelatedData = riskSourceService.listSourceByBasicId(basicId);
            // A basic risk closes only when every one of its sources is resolved. For example,
            // with three sources of which two are resolved now and the third is still open, the
            // basic risk stays open.
            if (curSourceRelatedData.stream().allMatch(curSource -> curSource.getStatus().equals(BasicRiskStatusEnum.RESOLVED.getValue()))) {
                RRiskBasic basic = riskBasicService.getById(basicId);
                basic.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
                basic.setUnresolvedType(RiskUnresolvedTypeEnum.NONE.getValue());
                basicList.add(basic);
            }
        }
        // Only the basic rows that passed the check are written.
        riskBasicService.updateBatchById(basicList);
    }

    /**
     * Runs the warning stages for sources in order. It promotes FIRST to YELLOW and then YELLOW to
     * RED. It rewrites RED and the six exception types in ACTIVATE_LAW as RED. It then sets
     * candidates from listWarningSourceForNoneWarningStatus to FIRST, YELLOW or RED, and finally
     * runs the maintenance call. Each stage queries after the previous stage's update, so a row
     * moved in one stage is seen by the next with whatever filter those queries apply.
     */
    @Override
    @Transactional
    //更新整改预警状态 源风险
    public void searchAndChangeSourceRiskWarningStatus(RiskMangerGenParam param) {
        // The value 104825 is passed as a risk type to the first three stages alongside the six
        // enum types; the later stages do not include it.
        Integer healthSpecialType = 104825;
        // 七种不同类型的源风险集合
        List<RRiskBasicSource> firstWarningList = new ArrayList<>();
        // 首次预警 → 黄色预警
        List<RRiskBasicSource> performanceFirstWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> placeFirstWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> phyExamWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> trainWarningList = riskSourceService.listWarningSource(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> personalWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> safetyWarningList = riskSourceService.listWarningSource(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.FIRST.getValue());

        List<RRiskBasicSource> healthSpecialWarningList = riskSourceService.listWarningSource(healthSpecialType,
                RiskWarningStatusEnum.FIRST.getValue());

        firstWarningList.addAll(performanceFirstWarningList);
        firstWarningList.addAll(placeFirstWarningList);
        firstWarningList.addAll(phyExamWarningList);
        firstWarningList.addAll(trainWarningList);
        firstWarningList.addAll(personalWarningList);
        firstWarningList.addAll(safetyWarningList);

        firstWarningList.addAll(healthSpecialWarningList);
        // History is written only when at least one source was found, and before the new status is
        // set in memory.
        if (!CollectionUtils.isEmpty(firstWarningList)) {
            //批量更新为[首次预警——黄色预警] 源风险 先记录历史
            sourceHistoryCommonService.saveSourceAsHistory(firstWarningList, "首次预警变更为黄色预警。");
            // Every collected row becomes YELLOW, whichever of the seven queries returned it.
            firstWarningList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.YELLOW.getValue()));
            riskSourceService.updateBatchById(firstWarningList);
            firstWarningList = null;
        }


        // 黄色预警 → 红色预警
        List<RRiskBasicSource> yellowWarningList = new ArrayList<>();
        // Queried after the FIRST-to-YELLOW update has been written, so rows promoted just now can
        // appear here.
        List<RRiskBasicSource> performanceYellowWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> placeYellowWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> phyExamYellowWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> trainYellowWarningList = riskSourceService.listWarningSource(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> personalYellowWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> safetyYellowWarningList = riskSourceService.listWarningSource(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.YELLOW.getValue());

        List<RRiskBasicSource> healthSpecialYellowWarningList = riskSourceService.listWarningSource(healthSpecialType,
                RiskWarningStatusEnum.YELLOW.getValue());

        yellowWarningList.addAll(performanceYellowWarningList);
        yellowWarningList.addAll(placeYellowWarningList);
        yellowWarningList.addAll(phyExamYellowWarningList);
        yellowWarningList.addAll(trainYellowWarningList);
        yellowWarningList.addAll(personalYellowWarningList);
        yellowWarningList.addAll(safetyYellowWarningList);

        yellowWarningList.addAll(healthSpecialYellowWarningList);

        // Same archive-then-update order as the previous stage, with its own reason text.
        if (!CollectionUtils.isEmpty(yellowWarningList)) {
            //批量更新为红色预警 源风险 先记录历史
            sourceHistoryCommonService.saveSourceAsHistory(yellowWarningList, "黄次预警变更为红色预警。");
            yellowWarningList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.RED.getValue()));
            riskSourceService.updateBatchById(yellowWarningList);
            yellowWarningList = null;
        }


        // This stage writes RED to rows that are already RED, so for those rows the effect is the
        // history snapshot plus an update that keeps the same value.
        List<RRiskBasicSource> redWarningList = new ArrayList<>();
        List<RRiskBasicSource> performanceRedWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> placeRedWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> phyExamRedWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> trainRedWarningList = riskSourceService.listWarningSource(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> personalRedWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> safetyRedWarningList = riskSourceService.listWarningSource(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> healthSpecialRedWarningList = riskSourceService.listWarningSource(healthSpecialType,
                RiskWarningStatusEnum.RED.getValue());

        //定制化红色预警场景（依法开展）
        // 201 性能检测结果异常
        List<RRiskBasicSource> Ex201ActivateLawWarningList = riskSourceService.listWarningSource(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 301 场所检测结果异常
        List<RRiskBasicSource> Ex301ActivateLawWarningList = riskSourceService.listWarningSource(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 404 体检异常-职业病
        List<RRiskBasicSource> Ex404ActivateLawWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 405 体检异常-禁忌症
        List<RRiskBasicSource> Ex405ActivateLawWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 406 体检异常-复查
        List<RRiskBasicSource> Ex406ActivateLawWarningList = riskSourceService.listWarningSource(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 502 超剂量照射
        List<RRiskBasicSource> Ex502ActivateLawWarningList = riskSourceService.listWarningSource(RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());


        redWarningList.addAll(performanceRedWarningList);
        redWarningList.addAll(placeRedWarningList);
        redWarningList.addAll(phyExamRedWarningList);
        redWarningList.addAll(trainRedWarningList);
        redWarningList.addAll(personalRedWarningList);
        redWarningList.addAll(safetyRedWarningList);

        redWarningList.addAll(healthSpecialRedWarningList);

        //定制化红色预警场景（依法开展）
        redWarningList.addAll(Ex201ActivateLawWarningList);
        redWarningList.addAll(Ex301ActivateLawWarningList);
        redWarningList.addAll(Ex404ActivateLawWarningList);
        redWarningList.addAll(Ex405ActivateLawWarningList);
        redWarningList.addAll(Ex406ActivateLawWarningList);
        redWarningList.addAll(Ex502ActivateLawWarningList);


        // One history batch and one update batch cover all thirteen queries.
        if (!CollectionUtils.isEmpty(redWarningList)) {
            //批量更新为红色预警 源风险 先记录历史
            sourceHistoryCommonService.saveSourceAsHistory(redWarningList, "变更红色预警。");
            redWarningList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.RED.getValue()));
            riskSourceService.updateBatchById(redWarningList);
            redWarningList = null;
        }


        /*
        对预警状态字段为“无”变更预警状态步骤；*/
        List<RRiskBasicSource> changeToFirstWarningList = new ArrayList<>();

        // This stage and the next three use listWarningSourceForNoneWarningStatus for the six enum
        // types and write no history before updating.
        List<RRiskBasicSource> performanceFirstWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> placeFirstWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> phyExamWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> trainWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> personalWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> safetyWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        changeToFirstWarningList.addAll(performanceFirstWarningListForNone);
        changeToFirstWarningList.addAll(placeFirstWarningListForNone);
        changeToFirstWarningList.addAll(phyExamWarningListForNone);
        changeToFirstWarningList.addAll(trainWarningListForNone);
        changeToFirstWarningList.addAll(personalWarningListForNone);
        changeToFirstWarningList.addAll(safetyWarningListForNone);

        // Rows returned for the FIRST level are set to FIRST.
        if (!CollectionUtils.isEmpty(changeToFirstWarningList)) {
            //批量更新为首次预警 源风险
            changeToFirstWarningList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.FIRST.getValue()));
            riskSourceService.updateBatchById(changeToFirstWarningList);
            changeToFirstWarningList = null;
        }


        // Same pattern as the FIRST stage, with YELLOW as both the query level and the written
        // value.
        List<RRiskBasicSource> changeToYellowWarningList = new ArrayList<>();
        List<RRiskBasicSource> performanceYellowWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> placeYellowWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> phyExamYellowWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> trainYellowWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> personalYellowWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> safetyYellowWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.YELLOW.getValue());


        changeToYellowWarningList.addAll(performanceYellowWarningListForNone);
        changeToYellowWarningList.addAll(placeYellowWarningListForNone);
        changeToYellowWarningList.addAll(phyExamYellowWarningListForNone);
        changeToYellowWarningList.addAll(trainYellowWarningListForNone);
        changeToYellowWarningList.addAll(personalYellowWarningListForNone);
        changeToYellowWarningList.addAll(safetyYellowWarningListForNone);

        if (!CollectionUtils.isEmpty(changeToYellowWarningList)) {
            //批量更新为黄色预警 源风险
            changeToYellowWarningList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.YELLOW.getValue()));
            riskSourceService.updateBatchById(changeToYellowWarningList);
            changeToYellowWarningList = null;
        }


        // Same pattern, with RED as both the query level and the written value.
        List<RRiskBasicSource> changeToRedWarningList = new ArrayList<>();
        List<RRiskBasicSource> performanceRedWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> placeRedWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> phyExamRedWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> trainRedWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> personalRedWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> safetyRedWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.RED.getValue());
        changeToRedWarningList.addAll(performanceRedWarningListForNone);
        changeToRedWarningList.addAll(placeRedWarningListForNone);
        changeToRedWarningList.addAll(phyExamRedWarningListForNone);
        changeToRedWarningList.addAll(trainRedWarningListForNone);
        changeToRedWarningList.addAll(personalRedWarningListForNone);
        changeToRedWarningList.addAll(safetyRedWarningListForNone);

        if (!CollectionUtils.isEmpty(changeToRedWarningList)) {
            //批量更新为红色预警 源风险
            changeToRedWarningList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.RED.getValue()));
            riskSourceService.updateBatchById(changeToRedWarningList);
            changeToRedWarningList = null;
        }

        // Candidates for ACTIVATE_LAW, drawn from the six enum types and the six exception types.
        List<RRiskBasicSource> changeToActivateLawList = new ArrayList<>();
        List<RRiskBasicSource> performanceActivateLawListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> placeActivateLawListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> phyExamActivateLawListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> trainActivateLawListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> personalActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> safetyActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        //依法开展场景
        // 201 性能检测结果异常
        List<RRiskBasicSource> Ex201ActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 301 场所检测结果异常
        List<RRiskBasicSource> Ex301ActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 404 体检异常-职业病
        List<RRiskBasicSource> Ex404ActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 405 体检异常-禁忌症
        List<RRiskBasicSource> Ex405ActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 406 体检异常-复查
        List<RRiskBasicSource> Ex406ActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        // 502 超剂量照射
        List<RRiskBasicSource> Ex502ActivateLawWarningListForNone = riskSourceService.listWarningSourceForNoneWarningStatus(RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        changeToActivateLawList.addAll(performanceActivateLawListForNone);
        changeToActivateLawList.addAll(placeActivateLawListForNone);
        changeToActivateLawList.addAll(phyExamActivateLawListForNone);
        changeToActivateLawList.addAll(trainActivateLawListForNone);
        changeToActivateLawList.addAll(personalActivateLawWarningListForNone);
        changeToActivateLawList.addAll(safetyActivateLawWarningListForNone);
        //依法开展场景
        changeToActivateLawList.addAll(Ex201ActivateLawWarningListForNone);
        changeToActivateLawList.addAll(Ex301ActivateLawWarningListForNone);
        changeToActivateLawList.addAll(Ex404ActivateLawWarningListForNone);
        changeToActivateLawList.addAll(Ex405ActivateLawWarningListForNone);
        changeToActivateLawList.addAll(Ex406ActivateLawWarningListForNone);
        changeToActivateLawList.addAll(Ex502ActivateLawWarningListForNone);


        // These rows are written as RED, not ACTIVATE_LAW, which matches how the third stage
        // treats ACTIVATE_LAW rows.
        if (!CollectionUtils.isEmpty(changeToActivateLawList)) {
            //批量更新为红色预警 源风险
            changeToActivateLawList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.RED.getValue()));
            riskSourceService.updateBatchById(changeToActivateLawList);
            changeToActivateLawList = null;
        }


        /*
        执行 预警状态 数据维护任务
        */

        riskSourceService.maintenanceWarningSourceForNone();

    }

    /**
     * Delegates the basic-risk warning update to the basic risk service in a write transaction.
     */
    @Override
    @Transactional
    //更新整改预警状态 基础风险
    public void searchAndChangeBasicRiskWarningStatus(RiskMangerGenParam param) {
        riskBasicService.changeBasicWarningStatus(param);

    }

    /**
     * Read-only pass-through to the source service.
     */
    public List<RRiskBasicSource> listRiskSourceAboutPhysical(SearchRiskParam param) {
        return riskSourceService.listRiskSourceAboutPhysical(param);
    }

    /**
     * Builds the basic risk name from the current year and the type. As a side effect it fills a
     * missing companyName on the param by loading the company, and later steps that read the same
     * param object see that value. For the three check-style types, isGenerateByData 0 picks the
     * not-done text and any other value picks the expiring text; for example, license management
     * with 1 gives the year, 年份- and 许可即将到期.
     */
    public String handleBasicRiskName(AddRiskForCommonParam riskParam) {
        if (riskParam.getCompanyName() == null) {
            BCompany company = companyService.getById(riskParam.getCid());
            riskParam.setCompanyName(company.getName());
        }
        if (Objects.equals(riskParam.getType(), RiskTypeEnum.LICENSE_MANAGEMENT.getValue())) {
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展许可校验" : "许可即将到期";
            return String.format("%s年份-%s", LocalDate.now().getYear(), secName);
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue())) {
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展个人防护用品自检" : "个人防护用品自检即将失效";
            return String.format("%s年份-%s", LocalDate.now().getYear(), secName);
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展安全装置和警示标识自查" : "安全装置和警示标识自查即将失效";
            return String.format("%s年份-%s", LocalDate.now().getYear(), secName);

        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue())) {
            return String.format("%s年份-性能检测结果异常", LocalDate.now().getYear());
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())) {
            return String.format("%s年份-场所检测结果异常", LocalDate.now().getYear());
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue()) || Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue()) || Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            return String.format("%s年份-体检结果异常-%s", LocalDate.now().getYear(), RiskTypeEnum.getName(riskParam.getType()));
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue())) {
            return String.format("%s年份-个人剂量监测异常-超剂量照射", LocalDate.now().getYear());
        } else {
            String riskTypeName = RiskTypeEnum.getName(riskParam.getType());
            return String.format("%s年份-%s存在风险", LocalDate.now().getYear(), riskTypeName);
        }

    }

    /**
     * Builds the source risk name, mostly prefixed with subBusinessName. A timeSpecialType of 1 is
     * checked before the type, so it overrides every other rule. License, equipment and safety
     * types use the same year-based names as the basic risk. The company lookup has the same side
     * effect on the param as in handleBasicRiskName.
     */
    public String handleSourceRiskName(AddRiskForCommonParam riskParam) {
        if (riskParam.getCompanyName() == null) {
            BCompany company = companyService.getById(riskParam.getCid());
            riskParam.setCompanyName(company.getName());
        }
        if (riskParam.getTimeSpecialType() == 1) {
            return String.format("%s-基础信息缺失导致风险不可评估", riskParam.getSubBusinessName());
        }
        if (Objects.equals(riskParam.getType(), RiskTypeEnum.LICENSE_MANAGEMENT.getValue())) {
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展许可校验" : "许可即将到期";
            return String.format("%s年份-%s", LocalDate.now().getYear(), secName);
        }
        if (Objects.equals(riskParam.getType(), RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue())) {
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展个人防护用品自检" : "个人防护用品自检即将失效";
            return String.format("%s年份-%s", LocalDate.now().getYear(), secName);
        }
        if (Objects.equals(riskParam.getType(), RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展安全装置和警示标识自查" : "安全装置和警示标识自查即将失效";
            return String.format("%s年份-%s", LocalDate.now().getYear(), secName);

        }
        // The post type picks the prefix: 1, 2 and 3 add 岗前, 在岗 and 离岗, and any other value keeps
        // the plain name. For example, postType 2 with isGenerateByData 0 gives subBusinessName,
        // then -未及时开展在岗职业健康体检.
        if (Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            String postName = "职业健康体检";
            if (riskParam.getPostType() == 1) {
                postName = "岗前" + postName;
            } else if (riskParam.getPostType() == 2) {
                postName = "在岗" + postName;
            } else if (riskParam.getPostType() == 3) {
                postName = "离岗" + postName;
            }


            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展" + postName : postName + "即将失效";
            return String.format("%s-%s", riskParam.getSubBusinessName(), secName);
        }
        if (Objects.equals(riskParam.getType(), RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue())) {
            return String.format("%s-性能检测结果异常", riskParam.getSubBusinessName());
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())) {
            return String.format("%s-场所检测结果异常", riskParam.getSubBusinessName());
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue()) || Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue()) || Objects.equals(riskParam.getType(), RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            return String.format("%s-体检结果异常-%s", riskParam.getSubBusinessName(), RiskTypeEnum.getName(riskParam.getType()));
        } else if (Objects.equals(riskParam.getType(), RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue())) {
            return String.format("%s-个人剂量监测异常-超剂量照射", riskParam.getSubBusinessName());
        } else {

            String riskTypeName = RiskTypeEnum.getName(riskParam.getType());
            String secName = riskParam.getIsGenerateByData() == 0 ? "未及时开展" + riskTypeName : riskTypeName + "即将失效";
            return String.format("%s-%s", riskParam.getSubBusinessName(), secName);
        }

    }


    /**
     * Converts one acceptance record to its history form and saves it.
     */
    @Transactional
    public void saveRiskAcceptanceRecordHistory(RRiskAcceptanceRecord riskAcceptanceRecord) {
        acceptanceRecordHistoryCommonService.save(riskAcceptanceRecordHistoryConverter.record2recordHistory(riskAcceptanceRecord));
    }


    /**
     * Batch form of the history save above, converting the whole list with one converter call.
     */
    @Transactional
    public void saveBatchRiskAcceptanceRecordHistory(List<RRiskAcceptanceRecord> riskAcceptanceRecordList) {
        acceptanceRecordHistoryCommonService.saveBatch(riskAcceptanceRecordHistoryConverter.recordList2recordHistoryList(riskAcceptanceRecordList));
    }


    /**
     * Paged query delegated to the acceptance history service.
     */
    public LayuiGridData<RiskAcceptanceHistoryVo> listAcceptanceHistory(RiskQueryCommonParam param) {
        return acceptanceRecordHistoryCommonService.listAcceptanceHistory(param);
    }

    /**
     * Lists the acceptance records of one source through the acceptance record service.
     */
    public List<RiskAcceptanceCommonVo> listAcceptanceRecordBySourceId(Long sourceId) {
        return acceptanceRecordCommonService.listAcceptanceRecordBySourceId(sourceId);
    }

    /**
     * Delegates the organisation choice list to the company service.
     */
    public LayuiGridData<ThirdOrgVo> getCheckOrgChooseList(CheckOrgChooseQueryParam param) {
        return companyService.getCheckOrgChooseList(param);
    }

    /**
     * Reads one history acceptance record by source id through the history service.
     */
    public RiskAcceptanceHistoryVo getHistoryAcceptRecord(Long sourceId) {
        return acceptanceRecordHistoryCommonService.getHistoryAcceptRecord(sourceId);
    }

    /**
     * Soft-deletes every source whose subBusinessId equals bizCode and whose businessId equals
     * parentId by setting isValid to 0 and stamping updateDate. Basic rows and acceptance records
     * are not changed, and if nothing matches, no row changes.
     */
    @Override
    @Transactional
    public void delRiskBySubBusinessId(Long bizCode, Long parentId) {
        riskSourceService.update(new LambdaUpdateWrapper<RRiskBasicSource>()
                .eq(RRiskBasicSource::getSubBusinessId, bizCode)
                .eq(RRiskBasicSource::getBusinessId, parentId)
                .set(RRiskBasicSource::getIsValid, 0)
                .set(RRiskBasicSource::getUpdateDate, LocalDateTime.now()));
    }

}
