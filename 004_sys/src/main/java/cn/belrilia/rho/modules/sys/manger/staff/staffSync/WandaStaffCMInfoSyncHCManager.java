/*
 * Links staff base records to companies using health-check records, following the same flow as the
 * dose-based manager. It takes the shared lock, fetches candidate rows, and keeps those that pass
 * canSync. For each remaining row, it creates a CStaff for each distinct company id on the row's
 * health-check records unless the link already exists. The calls to syncInfoFromHcLock,
 * saveStaffInfo and saveStaffInfoList go through the injected self reference rather than this.
 * Before the fetch, syncInfoFromHcLock copies a static limit from WandaStaffBaseInfoSyncHCManager
 * into the parameter, so the query receives that field's value at call time.
 */
package cn.belrilia.rho.modules.sys.manger.staff.staffSync;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.manger.staff.baseInfoSync.WandaStaffBaseInfoSyncHCManager;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 基于体检的人员公司关联建立
 *
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaStaffCMInfoSyncHCManager {

    private final IBCompanyService companyService;

    private final ICHealthCheckDataService healthCheckDataService;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final RedissonClient redissonClient;

    private final ICStaffErrorService staffErrorService;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Injected as a lazy proxy, which lets the bean depend on itself without failing during
     * creation. Calls through it pass the container's proxy instead of going straight to this.
     */
    @Autowired
    @Lazy
    private WandaStaffCMInfoSyncHCManager self;


    /**
     * Same lock name as the dose and SQL managers, so a health-check sync cannot run while either
     * of them holds it.
     */
    private static final String LOCK_KEY = "WandaStaffCMInfoSyncManager";

    public void syncInfoFromHc(WandaSyncParam param) {
        log.debug("wanda人员医院关联同步： syncWandaStaffData() start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock;
        try {
            // Waits only 1 second, so a running sync makes this call log and return. The
            // watchdog renews the lock while held and lets a crashed holder's lock lapse.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                //通过代理调用自身
                self.syncInfoFromHcLock(param);
                log.debug("wanda人员医院关联同步： syncWandaStaffData() end");
            } catch (Exception e) {
                // Only exceptions that escape syncInfoFromHcLock land here. Save-phase errors are
                // already caught inside that method.
                log.error("【人员关联公司】【体检】【整体】失败：e{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：【人员关联公司】【体检】锁超时", LOCK_KEY);
        }
    }

    public void syncInfoFromHcLock(WandaSyncParam param) {
        // Must be set before the query below, which receives the parameter carrying this limit.
        param.setHcSyncLimitTime(WandaStaffBaseInfoSyncHCManager.hcSyncLimitTime);
        /*1. 获取需要同步的数据*/
        List<CStaffInfoSyncVo> list = staffBaseInfoService.getWandaSyncStaffInfoFromCHData(param);
        /*2. 数据有效性校验*/
        List<CStaffInfoSyncVo> canSyncList = list.stream()
                .filter(this::canSync)
                .collect(Collectors.toList());

        /*3. 保存*/
        if (CollUtil.isNotEmpty(canSyncList)) {
            // Save-phase errors are logged under their own tag and swallowed, so the run ends
            // normally and the outer catch never sees them.
            try {
                self.saveStaffInfo(canSyncList);
            } catch (Exception e) {
                log.error("【人员关联公司】【体检】【整体2】失败：e{}", e);
            }
        }
    }

    public void saveStaffInfo(List<CStaffInfoSyncVo> canSyncList) {
        for (CStaffInfoSyncVo vo : canSyncList) {
            try {
                // If one row throws, it is logged with its name and id card masked, and the
                // remaining rows are still processed.
                genOne(vo);
            } catch (Exception e) {
                log.error("【人员关联公司】【体检】【单个】失败：sbId{},name{},idCard{},e{}", vo.getStaffBaseInfoId()
                        , DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME)
                        , DesensitizationUtils.desensitized(vo.getIdcard(), DesensitizationType.ID_CARD), e);
            }
        }
    }

    /**
     * Unlike the dose version, the loaded records are not stored on the row; only their company
     * ids are passed on. Each missing piece ends the row without writing anything.
     */
    private void genOne(CStaffInfoSyncVo vo) {
        //healthCheckId
        if (StrUtil.isBlank(vo.getHealthCheckIdListStr())) {
            return;
        }

        //1. 体检数据
        List<String> healthCheckIdList = StrUtil.split(vo.getHealthCheckIdListStr(), ",");
        List<CHealthCheckData> healthCheckDataList = healthCheckDataService.listByIds(healthCheckIdList);
        if (CollUtil.isEmpty(healthCheckDataList)) {
            return;
        }

        //2.获取基础信息
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(vo.getStaffBaseInfoId());
        if (staffBaseInfo == null){
            return;
        }

        //3.保存
        List<Long> cidList = healthCheckDataList.stream()
                .map(v->v.getCid()).distinct()
                .collect(Collectors.toList());
        self.saveStaffInfoList(cidList, staffBaseInfo, vo);
    }

    /**
     * Inserts only links that do not exist yet for this base record and company.
     * manualMaintenanceOne runs once per inserted link, with the base id.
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
     * @param entity          entity
     * @param healthCheckList healthCheckList
     * @return {@link List<Long>}
     */
    public List<Long> extractCid(CStaffBaseInfo entity, List<CHealthCheckData> healthCheckList) {
        if (CollUtil.isEmpty(healthCheckList)) {
            return null;
        }
        List<Long> cidList = healthCheckList.stream()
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
        // A company id with no company record returns null, and the caller skips that id.
        BCompany company = companyService.getById(cid);
        if (company == null) {
            return null;
        }

        CStaff entity = new CStaff();
        entity.setBaseId(staffBaseInfo.getId());
        entity.setCid(cid);
        entity.setStaffType(1);
        entity.setPostStatus(PostStatusEnum.ON_POST.getValue());
        entity.setEditTime(LocalDateTime.now());

        // Marks the link as coming from health-check data, unlike the dose manager's source value.
        entity.setSource(StaffSourceEnum.WAND_HC.getValue());

        return entity;
    }

    /**
     * 同步有效性校验
     *
     * @param vo vo
     * @return boolean
     */
    private boolean canSync(CStaffInfoSyncVo vo) {
        // All checks run and any single failure makes the result false. For example, a blank
        // health-check id string rejects the row even when the name and id card are valid.
        boolean flag = true;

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

        if (StrUtil.isBlank(vo.getHealthCheckIdListStr())) {
            flag = false;
        }

        return flag;
    }

}
