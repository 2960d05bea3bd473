/*
 * Links staff base records to companies using personal-dose records: each candidate row lists
 * dose-record ids, and each distinct company id on those records gets a CStaff row unless a link
 * already exists. syncStaffInfoFromDose takes the lock it shares with the other staff-company sync
 * managers and calls syncStaffInfoFromDoseLock through the container's bean. That method filters
 * rows with canSync and hands the rest to saveStaffInfo, which runs genOne for each row and
 * saveStaffInfoList for each row's company ids. Failures are caught per row in saveStaffInfo and
 * for the whole run in syncStaffInfoFromDose, which releases the lock in finally.
 */
package cn.belrilia.rho.modules.sys.manger.staff.staffSync;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 基于个人剂量的人员公司关联建立
 *
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaStaffCMInfoSyncDoseManager {
    private final IBCompanyService companyService;

    private final ICDoseDataService doseDataService;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final RedissonClient redissonClient;

    private final ICStaffErrorService staffErrorService;

    /**
     * Field-injected after construction because the Lombok constructor covers only final fields;
     * used only to fetch this bean from the container.
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Same lock name as the health-check and SQL managers, so a dose sync cannot run while either
     * of them holds it.
     */
    private static final String LOCK_KEY = "WandaStaffCMInfoSyncManager";

    public void syncStaffInfoFromDose(WandaSyncParam param) {
        log.debug("wanda人员医院关联同步： syncWandaStaffData() start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock;
        try {
            // Waits only 1 second, so a sync already in progress makes this call log and return
            // instead of queuing. Redisson's watchdog renews the lock while held and lets it
            // lapse soon after a crashed holder's process dies.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                //通过容器中的代理调用自身
                WandaStaffCMInfoSyncDoseManager self = applicationContext.getBean(WandaStaffCMInfoSyncDoseManager.class);
                self.syncStaffInfoFromDoseLock(param);
                log.debug("wanda人员医院关联同步： syncWandaStaffData() end");
            } catch (Exception e) {
                // An exception from the whole run is logged here and not rethrown, so the caller
                // learns of a failure only through the log.
                log.error("【人员关联公司】【体检】【个人剂量】失败：e{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：【人员关联公司】【个人剂量】锁超时", LOCK_KEY);
        }
    }

    public void syncStaffInfoFromDoseLock(WandaSyncParam param) {
        /*1. 获取需要同步的数据*/
        List<CStaffInfoSyncVo> list = staffBaseInfoService.getWandaSyncStaffInfoFromDoseData(param);
        /*2. 数据有效性校验*/
        List<CStaffInfoSyncVo> canSyncList = list.stream()
                .filter(this::canSync)
                .collect(Collectors.toList());

        /*3. 保存*/
        if (CollUtil.isNotEmpty(canSyncList)) {
            saveStaffInfo(canSyncList);
        }
    }

    public void saveStaffInfo(List<CStaffInfoSyncVo> canSyncList) {
        // Each row is handled on its own. If genOne throws, the row is logged with its name and id
        // card masked, and the loop moves on.
        for (CStaffInfoSyncVo vo : canSyncList) {
            try {
                genOne(vo);
            } catch (Exception e) {
                log.error("【人员关联公司】【体检】【单个】失败：sbId{},name{},idCard{},e{}", vo.getStaffBaseInfoId()
                        , DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME)
                        , DesensitizationUtils.desensitized(vo.getIdcard(), DesensitizationType.ID_CARD), e);
            }
        }
    }

    /**
     * Turns one row into CStaff links. A missing piece (no ids, no dose records found, or no base
     * record) ends the row without writing anything.
     */
    private void genOne(CStaffInfoSyncVo vo) {
        //doseCheckId
        if (StrUtil.isBlank(vo.getDoseCheckIdListStr())) {
            return;
        }

        //1. 个人剂量数据
        List<String> doseCheckIdList = StrUtil.split(vo.getDoseCheckIdListStr(), ",");
        List<CDoseData> doseData = doseDataService.listByIds(doseCheckIdList);
        // The emptiness check below reads the records back from the row.
        vo.setDoseCheckList(doseData);

        if (CollUtil.isEmpty(vo.getDoseCheckList())) {
            return;
        }

        //2.获取基础信息
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(vo.getStaffBaseInfoId());
        if (staffBaseInfo == null){
            return;
        }

        //3.保存
        List<Long> cidList = doseData.stream()
                .map(v->v.getCid()).distinct()
                .collect(Collectors.toList());
        saveStaffInfoList(cidList, staffBaseInfo, vo);
    }

    /**
     * Creates a CStaff only for company ids that have no link yet to this base record and leaves
     * existing links untouched. A rerun over the same data therefore adds no second link wherever
     * the lookup finds the first. manualMaintenanceOne runs after each insert, so a row gaining
     * three new links calls it three times.
     */
    public void saveStaffInfoList(List<Long> cidList, CStaffBaseInfo staffBaseInfo, CStaffInfoSyncVo vo) {
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        Long staffBaseInfoId = staffBaseInfo.getId();
        for (Long cid : cidList) {
            //校验是否已存在
            CStaff staffEntity = staffService.getByBaseIdAndCid(staffBaseInfoId, cid);
            if (staffEntity == null) {
                staffEntity = wandaSyncInfo2StaffInfoEntity(cid, staffBaseInfo, vo);
                if (staffEntity != null) {
                    staffService.save(staffEntity);
                    staffErrorService.manualMaintenanceOne(staffEntity.getBaseId());
                }
            }
        }
    }

    /**
     * 提取cid
     *
     * @param vo     vo
     * @param entity entity
     * @return {@link List<Long>}
     */
    private List<Long> extractCid(CStaffInfoSyncVo vo, CStaffBaseInfo entity) {
        //1. 提取cid
        List<CDoseData> doseDataList = vo.getDoseCheckList();
        if (CollUtil.isEmpty(doseDataList)) {
            return null;
        }
        List<Long> cidList = doseDataList.stream()
                .map(v -> v.getCid()).distinct()
                .collect(Collectors.toList());

        //2. cid--》公司
        List<BCompany> companyList = companyService.listByIds(cidList);
        if (CollUtil.isEmpty(companyList)) {
            return null;
        }

        //3. 按信用代码去重后取cid列表
        companyList = CollUtil.distinct(companyList, e -> e.getCreditCode(), true);
        return companyList.stream()
                .map(v -> v.getId())
                .collect(Collectors.toList());

    }

    /**
     * 万达基础信息同步数据-》模型
     *
     * @param cid         cid
     * @param staffBaseInfo staffBaseInfo
     * @param vo          vo
     * @return {@link CStaff}
     */
    private CStaff wandaSyncInfo2StaffInfoEntity(Long cid, CStaffBaseInfo staffBaseInfo, CStaffInfoSyncVo vo) {
        // A company id with no company record returns null, and saveStaffInfoList skips that id
        // without inserting.
        BCompany company = companyService.getById(cid);
        if (company == null) {
            return null;
        }

        CStaff entity = new CStaff();
        entity.setBaseId(staffBaseInfo.getId());
        entity.setCid(cid);
        entity.setEditTime(LocalDateTime.now());
        entity.setStaffType(1);
        entity.setPostStatus(PostStatusEnum.ON_POST.getValue());

        // Marks the link as coming from dose data. The health-check manager sets a different
        // source value here.
        entity.setSource(StaffSourceEnum.WAND_DOSE.getValue());

        return entity;
    }

    /**
     * 同步有效性校验
     *
     * @param vo vo
     * @return boolean
     */
    private boolean canSync(CStaffInfoSyncVo vo) {
        boolean flag = true;

        // Every check runs even after one fails, and the result is false if any check fails. For
        // example, a row whose id card contains an asterisk is rejected even if all its other
        // fields are filled.
        if (vo.getStaffBaseInfoId() == null) {
            flag = false;
        }

        if (StrUtil.isBlank(vo.getName())) {
            flag = false;
        } else if (StrUtil.contains(vo.getName(), "*")) {
            flag = false;
        }
        if (StrUtil.isBlank(vo.getIdcard())) {
            flag = false;
        } else if (StrUtil.contains(vo.getIdcard(), "*")) {
            flag = false;
        }

        if (StrUtil.isBlank(vo.getDoseCheckIdListStr())) {
            flag = false;
        }

        return flag;
    }

}
