/*
 * Links staff to companies using their training certificate records. syncStaffInfoFromTraining
 * takes a Redisson lock and then calls syncStaffInfoFromTrainingLock through the Spring bean. That
 * method loads the sync rows and drops any with missing or masked data. For each remaining row,
 * genOne turns the row's certificate ids into distinct company ids. saveStaffInfoList then creates
 * a CStaff link for each company the person is not yet linked to. A failure on one row is logged
 * and the loop moves on to the next row.
 */
package cn.belrilia.rho.modules.sys.manger.staff.staffSync;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;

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

@Component
@RequiredArgsConstructor
@Slf4j
public class WandaStaffCMInfoSyncTrainingManager {

    private final IBCompanyService companyService;

    private final ICTrainingCertService trainingCertService;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final RedissonClient redissonClient;

    private final ICStaffErrorService staffErrorService;

    @Autowired
    private ApplicationContext applicationContext;

    private final static String LOCK_KEY = "WandaStaffCMInfoSyncManager";

    public void syncStaffInfoFromTraining(WandaSyncParam param) {
        log.debug("wanda人员医院关联同步： syncWandaStaffData() start");

        // 加锁，防止重复
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        // The lock name is a fixed constant, so every caller contends for one Redisson lock and
        // only one training sync can hold it at a time.
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 1 second for the lock. Redisson's watchdog renews it while held, so a
            // crashed holder's lock lapses soon after its process dies.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked; the lock was not acquired, so there is nothing
            // to unlock.
            throw new RuntimeException(e);
        }
        // If the lock is not obtained within one second, the sync is skipped with an error log and
        // is not retried here.
        if (resLock) {
            try {
                // 通过 Spring 代理调用自身方法
                WandaStaffCMInfoSyncTrainingManager self = applicationContext.getBean(WandaStaffCMInfoSyncTrainingManager.class);

                // Calling through the bean rather than through this lets any proxy-based behaviour
                // on the bean apply; a direct self-call would bypass the proxy.
                self.syncStaffInfoFromTrainingLock(param);

                log.debug("wanda人员医院关联同步： syncWandaStaffData() end");
            } catch (Exception e) {
                log.error("【人员关联公司】【培训】【整体】失败：e{}", e);
            } finally {
                // This runs only when tryLock succeeded, and it releases the lock even when the
                // sync throws.
                lock.unlock();
            }
        } else {
            log.error("{}：【人员关联公司】【培训】锁超时", LOCK_KEY);
        }
    }

    public void syncStaffInfoFromTrainingLock(WandaSyncParam param) {
        // 培训人员关联公司信息
        List<CStaffInfoSyncVo> list = staffBaseInfoService.getWandaSyncStaffInfoFromTrainingData(param);
        // 过滤掉脱敏信息
        List<CStaffInfoSyncVo> canSyncList = list.stream().filter(v -> canSync(v)).collect(Collectors.toList());
        // If no row passes the filter, nothing is written.
        if (CollUtil.isNotEmpty(canSyncList)) {
            saveStaffInfo(canSyncList);
        }
    }

    public void saveStaffInfo(List<CStaffInfoSyncVo> canSyncList) {
        // Each row gets its own try block, so one bad row does not stop the rest; the log masks
        // the name and ID card before printing them.
        for (CStaffInfoSyncVo vo : canSyncList) {
            try {
                genOne(vo);
            } catch (Exception e) {
                log.error("【人员关联公司】【体检】【单个】失败：sbId{},name{},idCard{},e{}", vo.getStaffBaseInfoId(), DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME), DesensitizationUtils.desensitized(vo.getIdcard(), DesensitizationType.ID_CARD), e);
            }
        }
    }

    /**
     * 生成一个
     *
     * @param vo
     */
    private void genOne(CStaffInfoSyncVo vo) {
        String trainingCertIdListStr = vo.getTrainingCheckIdListStr();
        // A row with no certificate ids has no company to link to.
        if (StrUtil.isBlank(trainingCertIdListStr)) {
            return;
        }
        // The comma-separated id string is split into ids, for example "11,12" becomes
        // ["11","12"], and the matching certificates are loaded.
        List<String> trainingIdList = StrUtil.split(trainingCertIdListStr, ",");
        List<CTrainingCert> trainingCertList = trainingCertService.listByIds(trainingIdList);
        if (CollUtil.isEmpty(trainingIdList)) {
            return;
        }
        // The staff base record is looked up by ID card rather than by the row's staffBaseInfoId;
        // if no record exists, the row is skipped.
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getOneByIdCard(vo.getIdcard());
        if (staffBaseInfo == null) {
            return;
        }
        // 同一个人可能有多个培训记录
        List<Long> cidList = trainingCertList.stream().map(v -> v.getCid()).distinct().collect(Collectors.toList());
        saveStaffInfoList(cidList, staffBaseInfo, vo);
    }

    public void saveStaffInfoList(List<Long> cidList, CStaffBaseInfo staffBaseInfo, CStaffInfoSyncVo vo) {
        // An empty company list means there is nothing to link.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        // 查询人员是否关联此公司，如未关联则新增，已关联则忽略
        Long staffBaseInfoId = staffBaseInfo.getId();
        for (Long cid : cidList) {
            // An existing link for this base id and company is left untouched, so rerunning the
            // sync does not duplicate links.
            CStaff staffEntity = staffService.getByBaseIdAndCid(staffBaseInfoId, cid);
            // 不存在则新增
            if (staffEntity == null) {
                // 保存人员基础信息
                staffEntity = wandaSyncInfo2StaffInfoEntity(cid, staffBaseInfo, vo);
                // The builder returns null when the company id does not match a company, and that
                // company is skipped.
                if (staffEntity != null) {
                    staffService.save(staffEntity);

                    //人員和公司关联后检查错误(同步时调用)
                    staffErrorService.manualMaintenanceOne(staffEntity.getBaseId());
                }
            }
        }
    }

    /**
     * 提取需要关联的公司
     *
     * @return
     */
    private List<Long> extractCid(CStaffBaseInfo entity, List<CTrainingCert> list) {
        // Returns null rather than an empty list when there are no certificates, no company ids,
        // or no matching companies.
        if (CollUtil.isEmpty(list)) {
            return null;
        }
        List<Long> cidList = list.stream().map(v -> v.getCid()).distinct().collect(Collectors.toList());
        if (CollUtil.isEmpty(cidList)) {
            return null;
        }
        // 查询公司
        List<BCompany> companyList = companyService.listByIds(cidList);
        if (CollUtil.isEmpty(companyList)) {
            return null;
        }
        // 去重：按社会信用代码（多部编码）
        companyList = CollUtil.distinct(companyList, e -> e.getCreditCode(), true);
        return companyList.stream().map(v -> v.getId()).collect(Collectors.toList());
    }

    /**
     * 构建人员关联公司信息
     *
     * @param vo
     * @return
     */
    private CStaff wandaSyncInfo2StaffInfoEntity(Long cid, CStaffBaseInfo staffBaseInfo, CStaffInfoSyncVo vo) {
        // 基础公司信息
        BCompany company = companyService.getById(cid);
        // A company id with no company record yields no link.
        if (company == null) {
            return null;
        }

        // 构建基础信息
        CStaff entity = new CStaff();
        entity.setBaseId(staffBaseInfo.getId());
        entity.setCid(cid);
        entity.setEditTime(LocalDateTime.now());
        entity.setStaffType(1);
        // 默认在岗
        entity.setPostStatus(PostStatusEnum.ON_POST.getValue());
        // 来源默认：培训
        entity.setSource(StaffSourceEnum.HSE_TRAIN.getValue());
        return entity;
    }

    /**
     * A row passes only if it has a base id, a non-blank name without '*', a non-blank ID card
     * without '*', and a non-blank certificate id string; for example, the name "张*" fails.
     */
    private boolean canSync(CStaffInfoSyncVo vo) {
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
        if (StrUtil.isBlank(vo.getTrainingCheckIdListStr())) {
            flag = false;
        }
        return flag;
    }

}
