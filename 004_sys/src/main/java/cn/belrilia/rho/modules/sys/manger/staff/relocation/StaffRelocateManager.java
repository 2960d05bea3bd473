/*
 * Moves staff records and related data from one campus to another. relocate checks a whole batch
 * with checkData, which gathers every row's problems and throws one ServiceException. It then runs
 * relocateOne for each row inside its own transaction. relocateOne moves the staff record with
 * relocateStaff and then calls the staff-error and company-error services' manualMaintenanceOne.
 * relocateStaff, relocateHc, relocateDose and relocateTraining share one pattern: data tied to the
 * source campus gets a copy under the target campus with lineage fields (relocateType, primitive
 * id, source id), and the source rows are deleted. The class defaults to read-only transactions,
 * and each writing method opts back into read-write.
 */
package cn.belrilia.rho.modules.sys.manger.staff.relocation;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.converter.c.CStaffBaseInfoConverter;
import cn.belrilia.rho.modules.sys.converter.c.CStaffConverter;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateBatchParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员迁移 Manager
 * </p>
 *
 */
@Slf4j
@Component
@Transactional(readOnly = true)
public class StaffRelocateManager {
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    private ICStatisticService statisticService;
    @Autowired
    private IRiskBasicSourceCommonService riskBasicSourceService;
    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private ICStaffService staffService;
    @Autowired
    private IBOrgService orgService;
    @Autowired
    private IBPostService postService;
    @Autowired
    @Lazy
    private StaffRelocateManager self;
    @Autowired
    private CStaffConverter converter;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private ICStaffErrorService staffErrorService;
    @Autowired
    private IBCompanyErrorService companyErrorService;

    @Autowired
    private ICHealthCheckDataService healthCheckDataService;
    @Autowired
    private ICDoseDataService doseDataService;
    @Autowired
    private ICTrainingCertService trainingCertService;

    @Autowired
    private StaffRelocateLogManager staffRelocateLogManager;

    @Autowired
    private CStaffBaseInfoConverter cStaffBaseInfoConverter;

    /**
     * 批量
     */
    @Transactional
    public void relocate(StaffRelocateBatchParam batchParam) {
        List<StaffRelocateParam> paramList = batchParam.getList();
        // CollUtil.isEmpty covers both null and empty, so such a batch returns before any lookup
        // or validation.
        if (CollUtil.isEmpty(paramList)) {
            return;
        }
        //1.数据校验
        checkData(paramList);
        // Validation covers the full list before any row moves, so one bad row stops the whole
        // batch, not just itself.
        for (StaffRelocateParam param : paramList) {
            relocateOne(param);
        }
    }

    /**
     * 单个
     */
    @Transactional
    public void relocateOne(StaffRelocateParam param) {
        // The staff move is written first. The two maintenance calls follow, keyed by the person's
        // base id and by the source campus id.
        relocateStaff(param);
        staffErrorService.manualMaintenanceOne(param.getStaffBaseInfoId());
        companyErrorService.manualMaintenanceOne(param.getBeCid());
    }

    @Transactional
    public void relocateStaff(StaffRelocateParam param) {
        Long beCid = param.getBeCid();
        Long toCid = param.getToCid();
        Long sbId = param.getStaffBaseInfoId();

        //1.人员迁移
        CStaff toStaffDB = staffService.getByBaseIdAndCidForStaffRelocation(sbId, toCid);
        CStaff beStaffDB = staffService.getByBaseIdAndCidForStaffRelocation(sbId, beCid);
        // A person who already has a record at the target campus keeps it, and a new record is
        // created only when none exists. In both cases the source campus record is still removed
        // afterwards.
        if (toStaffDB == null) {
            CStaff toStaff = new CStaff();
            toStaff.setBaseId(sbId);
            toStaff.setCid(toCid);
            toStaff.setStaffType(1);
            toStaff.setPostStatus(PostStatusEnum.ON_POST.getValue());
            toStaff.setIfRaManager(0);
            toStaff.setSource(StaffSourceEnum.UNIT_RELOCATION.getValue());
            toStaff.setIfRaManager(0);
            //原始id：未迁移过的取其自身id，否则沿用其原始id
            toStaff.setRelocateType(1);
            // Example: a source row with id 10 and relocateType 0 gives primitive id 10. A source
            // row with id 20, relocateType 1 and primitive id 10 keeps primitive id 10. Every copy
            // therefore points back to the first record, while relocateSourceId names the
            // immediate parent.
            toStaff.setRelocatePrimitiveId(beStaffDB.getRelocateType() == 0 ? beStaffDB.getId() : beStaffDB.getRelocatePrimitiveId());
            toStaff.setRelocateSourceId(beStaffDB.getId());
            staffService.save(toStaff);
        }

        //2.旧人员删除
        staffService.removeById(beStaffDB.getId());

        //3.删除当前院区的风险评估
        riskBasicSourceService.deleteByBaseIdAndCid(sbId, beCid);

        //删掉当前院区的经历
        staffWorkExperienceService.deleteByBaseIdAndCid(sbId, beCid);

        // The log goes through the log manager's @Transactional method and records the person
        // together with the source and target campus ids.
        staffRelocateLogManager.addLog(sbId, beCid, toCid);

    }

    @Transactional
    public void relocateHc(StaffRelocateParam param) {
        Long staffBaseInfoId = param.getStaffBaseInfoId();
        Long beCid = param.getBeCid();
        Long toCid = param.getToCid();

        // The rows to move are chosen by getListForRelocating from the whole param.
        List<CHealthCheckData> sourceList = healthCheckDataService.getListForRelocating(param);

        List<Long> needDelRelocateIdList = new ArrayList<>();
        List<CHealthCheckData> relocateList = new ArrayList<>();
        // Builds one copy per source row and queues each source id for deletion after the copies
        // are saved.
        for (CHealthCheckData data : sourceList) {
            CHealthCheckData relocateData = new CHealthCheckData();
            // The excluded properties keep the copy from carrying the source's id, audit
            // timestamps, audit users or validity flag.
            BeanUtil.copyProperties(data, relocateData, "id", "createDate", "updateDate", "createBy", "updateBy", "isValid");
            relocateData.setRelocateType(1);
            // This uses the same lineage rule as staff records: relocateType 0 means the row has
            // never been moved, so its own id becomes the primitive id.
            relocateData.setRelocatePrimitiveId(data.getRelocateType() == 0 ? data.getId() : data.getRelocatePrimitiveId());
            relocateData.setRelocateSourceId(data.getId());
            // Both cid and relocateTargetCid point at the target campus.
            relocateData.setCid(toCid);
            relocateData.setRelocateTargetCid(toCid);
            relocateList.add(relocateData);
            needDelRelocateIdList.add(data.getId());
        }
        // Copies are saved before the sources are deleted. The copies are separate objects built
        // from the loaded rows, so removing the sources by id leaves them intact.
        healthCheckDataService.saveBatch(relocateList);
        //删除源数据
        healthCheckDataService.removeByIds(needDelRelocateIdList);
    }

    @Transactional
    public void relocateDose(StaffRelocateParam param) {
        Long staffBaseInfoId = param.getStaffBaseInfoId();
        Long beCid = param.getBeCid();
        Long toCid = param.getToCid();

        List<CDoseData> sourceList = doseDataService.getListForRelocating(param);

        List<Long> needDelRelocateIdList = new ArrayList<>();
        List<CDoseData> relocateList = new ArrayList<>();
        for (CDoseData data : sourceList) {
            CDoseData relocateData = new CDoseData();
            // This uses the same copy-then-delete scheme and lineage rule as relocateHc, applied
            // to dose records.
            BeanUtil.copyProperties(data, relocateData, "id", "createDate", "updateDate", "createBy", "updateBy", "isValid");
            relocateData.setRelocateType(1);
            relocateData.setRelocatePrimitiveId(data.getRelocateType() == 0 ? data.getId() : data.getRelocatePrimitiveId());
            relocateData.setRelocateSourceId(data.getId());
            relocateData.setCid(toCid);
            relocateData.setRelocateTargetCid(toCid);
            relocateList.add(relocateData);
            needDelRelocateIdList.add(data.getId());
        }
        // Saving the copies comes before removing the sources, as in relocateHc.
        doseDataService.saveBatch(relocateList);
        //删除源数据
        doseDataService.removeByIds(needDelRelocateIdList);
    }

    @Transactional
    public void relocateTraining(StaffRelocateParam param) {
        Long staffBaseInfoId = param.getStaffBaseInfoId();
        Long beCid = param.getBeCid();
        Long toCid = param.getToCid();

        List<CTrainingCert> sourceList = trainingCertService.getListForRelocating(param);

        List<Long> needDelRelocateIdList = new ArrayList<>();
        List<CTrainingCert> relocateList = new ArrayList<>();
        for (CTrainingCert data : sourceList) {
            CTrainingCert relocateData = new CTrainingCert();
            // This uses the same copy-then-delete scheme and lineage rule as relocateHc, applied
            // to training certificates.
            BeanUtil.copyProperties(data, relocateData, "id", "createDate", "updateDate", "createBy", "updateBy", "isValid");
            relocateData.setRelocateType(1);
            relocateData.setRelocatePrimitiveId(data.getRelocateType() == 0 ? data.getId() : data.getRelocatePrimitiveId());
            relocateData.setRelocateSourceId(data.getId());
            relocateData.setCid(toCid);
            relocateData.setRelocateTargetCid(toCid);
            relocateList.add(relocateData);
            needDelRelocateIdList.add(data.getId());
        }
        // Saving the copies comes before removing the sources, as in relocateHc.
        trainingCertService.saveBatch(relocateList);
        //删除源数据
        trainingCertService.removeByIds(needDelRelocateIdList);
    }

    /**
     * 1.人员是否重复
     * 2.当前人员不存在
     * 3.迁移物不存在
     */
    public void checkData(List<StaffRelocateParam> paramList) {
        //baseId 分组后下面有2个的即为重复
        Map<Long, Long> duplicateSbIdMap = paramList.stream().filter(param -> param.getStaffBaseInfoId() != null)
                .collect(Collectors.groupingBy(StaffRelocateParam::getStaffBaseInfoId, Collectors.counting()))
                .entrySet()
                .stream()
                .filter(entry -> entry.getValue() >= 2)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // Collects messages for all rows, so the caller sees every problem at once rather than
        // only the first.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < paramList.size(); i++) {
            StringBuilder subSb = new StringBuilder();
            StaffRelocateParam param = paramList.get(i);
            Long sbId = param.getStaffBaseInfoId();
            Long beCid = param.getBeCid();
            Long toCid = param.getToCid();
            // 校验下信息存在问题
            CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(sbId);

            BCompany beCompany = companyService.getById(beCid);
            BCompany toCompany = companyService.getById(toCid);
            CStaff beStaff = staffService.getByBaseIdAndCidForStaffRelocation(sbId, beCid);

            // Example: staff ids [5, 5, 7] group to {5=2, 7=1}, and only 5 passes the >= 2 filter,
            // so rows 1 and 2 both get this message. Rows with a null staff id are filtered out
            // before grouping and never match.
            if (duplicateSbIdMap.containsKey(sbId)){
                subSb.append("一个人员不能同时迁移不同院区;");
            }

            // The base-info check runs only when the staff record at the source campus exists, so
            // a row reports at most one of these two messages.
            if (beStaff == null) {
                subSb.append("人员不存在;");
            } else if (staffBaseInfo == null) {
                subSb.append("基础信息不存在。");
            }

            if (beCompany == null) {
                subSb.append("当前不院区存在。");
            }
            if (toCompany == null) {
                subSb.append("目标院区不存在。");
            }
            // The equality check is skipped when either campus id is null.
            if (beCid != null && toCid != null){
                if (beCid.equals(toCid)){
                    subSb.append("当前院区与目标院区不能相同。");
                }
            }
            // Both campuses must share a credit code. This is compared only when both companies
            // were found.
            if (beCompany != null && toCompany != null){
                if(!beCompany.getCreditCode().equals(toCompany.getCreditCode())){
                    subSb.append("迁移目标院区信用代码需和当前院区新同。");
                }
            }
            if (subSb.length() > 0) {
                // Row numbers are 1-based. The appended separator is the two characters backslash
                // and n, not a line break.
                sb.append("第").append(i + 1).append("行人数据：").append(subSb).append("\\n");
            }
        }
        if (sb.length() > 0) {
            // Thrown once, with all row messages, when any row failed. In relocate this happens
            // before any write.
            throw new ServiceException(sb.toString());
        }
    }

}
