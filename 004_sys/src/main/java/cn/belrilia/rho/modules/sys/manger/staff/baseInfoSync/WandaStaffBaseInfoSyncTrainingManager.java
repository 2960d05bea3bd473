/*
 * Copies staff records pulled from training data into the staff base info table, one run at a time
 * under a Redisson lock. syncStaffBaseInfoFromTraining takes the lock and calls
 * syncWandaStaffDataLock, which drops records with a blank or masked name or card and upper-cases
 * the card. It then passes the rest to saveStaffBaseInfo, which builds new entities through genOne
 * and wandaSyncInfo2BaseInfoEntity and saves them in batches. Inner calls go through the `self`
 * proxy rather than `this`, so Spring proxy behaviour applies to them. Failures are logged at each
 * level and never reach the caller.
 */
package cn.belrilia.rho.modules.sys.manger.staff.baseInfoSync;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;

import java.time.LocalDate;
import java.util.ArrayList;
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

@Component
@RequiredArgsConstructor
@Slf4j
public class WandaStaffBaseInfoSyncTrainingManager {

    private final ICStaffBaseInfoService staffBaseInfoService;
    private final RedissonClient redissonClient;
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    @Lazy
    private WandaStaffBaseInfoSyncTrainingManager self;
    /**
     * Lock name shared by every run of this sync, so concurrent runs on any instance using the
     * same Redis exclude each other.
     */
    private final static String LOCK_KEY = "WandaStaffBaseInfoSyncManager";
    /**
     * Same batch size as the HC sync manager, so both flows flush at the same count.
     */
    public static final Integer saveBatchNum = WandaStaffBaseInfoSyncHCManager.saveBatchNum;

    public void syncStaffBaseInfoFromTraining(WandaSyncParam param) {
        log.debug("wanda人员同步： syncWandaStaffData() start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // wait at most 1 second for the lock; the watchdog renews it while held
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The lock was not taken here, so no unlock is needed before rethrowing unchecked.
            throw new RuntimeException(e);
        }

        // If another run holds the lock for more than 1 second, this call only logs and returns
        // without syncing anything.
        if (resLock) {
            try {
                self.syncWandaStaffDataLock(param);
                log.debug("wanda人员同步： syncWandaStaffData() end");
            } catch (Exception e) {
                log.error("【人员基础信息同步】【培训】【整体】失败,e:{}", e);
            } finally {
                // Unlocks only on the branch where tryLock returned true, and does so even when
                // the sync throws.
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，【人员同步锁】【培训】等待超时", LOCK_KEY);
        }
    }

    public void syncWandaStaffDataLock(WandaSyncParam param) {
        List<CStaffInfoSyncVo> list = staffBaseInfoService.getWandaSyncInfoFromTrainingData(param);
        // Only rows that pass canSync go on; an empty result skips saving entirely.
        List<CStaffInfoSyncVo> canSyncList = list.stream().filter(v -> canSync(v)).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(canSyncList)) {
            for (CStaffInfoSyncVo vo : canSyncList) {
                // Upper-casing makes a card ending in lowercase x match the same card in
                // uppercase, as the in-batch duplicate check in genOne compares case-sensitively.
                vo.setIdcard(StrUtil.toUpperCase(vo.getIdcard()));
            }
            try {
                self.saveStaffBaseInfo(canSyncList);
            } catch (Exception e) {
                log.error("【人员基础信息同步】【培训】失败：{}", e);
            }
        }
    }

    /**
     * A record whose genOne call throws is logged and skipped, and the loop continues. Example:
     * with a batch size of 3 and 7 new cards, saveBatch is called with 3, then 3, then the
     * remaining 1.
     */
    public void saveStaffBaseInfo(List<CStaffInfoSyncVo> canSyncList) {
        List<CStaffBaseInfo> resultList = new ArrayList<>();
        for (CStaffInfoSyncVo vo : canSyncList) {
            try {
                self.genOne(vo, resultList);
            } catch (Exception e) {
                // Name and card are masked before logging.
                log.error("【人员基础信息同步】【个人剂量】【单个】失败name:{},idCard:{}，e：{}", DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME), DesensitizationUtils.desensitized(vo.getIdcard(), DesensitizationType.ID_CARD), e);
            }
            // Checked after every record, including skipped ones; the list only grows when genOne
            // added an entity, so the size hits the limit exactly once per batch.
            if (resultList.size() >= saveBatchNum) {
                staffBaseInfoService.saveBatch(resultList);
                resultList.clear();
            }
        }
        if (CollUtil.isNotEmpty(resultList)) {
            staffBaseInfoService.saveBatch(resultList);
        }
    }


    /**
     * Adds a new entity only when no base info exists for the card; an existing row is left
     * unchanged. A card already queued in the unsaved batch is not added again.
     */
    public void genOne(CStaffInfoSyncVo vo, List<CStaffBaseInfo> resultList) {
        CStaffBaseInfo entity = staffBaseInfoService.getOneByIdCard(vo.getIdcard());
        if (entity == null && resultList.stream().noneMatch(e -> StrUtil.equals(e.getIdcard(), vo.getIdcard()))) {
            entity = wandaSyncInfo2BaseInfoEntity(vo);
            resultList.add(entity);
        }
    }

    /**
     * Derives sex, age and birthday from the card when it is a valid card of at least 15
     * characters, otherwise takes them from vo; the source is fixed to HSE_TRAIN.
     */
    public CStaffBaseInfo wandaSyncInfo2BaseInfoEntity(CStaffInfoSyncVo vo) {
        CStaffBaseInfo entity = new CStaffBaseInfo();
        String idcard = vo.getIdcard();
        // The length guard keeps shorter card formats that isValidCard also accepts on the values
        // from vo.
        boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;
        // Hutool's getGenderByIdCard returns 1 for male and 0 for female. Age is computed from the
        // birth date on the card as of today.
        Integer sex = validCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idcard)) : vo.getSex();
        Integer age = validCard ? Integer.valueOf(IdcardUtil.getAgeByIdCard(idcard)) : vo.getAge();
        LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : vo.getBirthday();
        entity.setSourceId(vo.getSourceId());
        entity.setName(vo.getName());
        entity.setPhone(vo.getPhone());
        entity.setIdcardType(vo.getIdcardType());
        entity.setIdcard(idcard);
        entity.setSex(sex);
        entity.setAge(age);
        entity.setBirthday(birthday);
        entity.setSource(StaffSourceEnum.HSE_TRAIN.getValue());
        entity.setRaType(vo.getRaType());
        return entity;
    }


    /**
     * A record passes only if both name and card are non-blank and contain no "*", which marks a
     * masked value; for example the name "张*" is rejected.
     */
    private boolean canSync(CStaffInfoSyncVo vo) {
        boolean flag = true;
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
        return flag;
    }

}
