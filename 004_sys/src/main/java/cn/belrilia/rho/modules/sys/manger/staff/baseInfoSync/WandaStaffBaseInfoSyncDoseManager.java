/*
 * Copies staff records taken from dose data into the staff base-info table, adding only people
 * whose ID card number is not already stored. syncStaffBaseInfoFromDose takes a Redisson lock and
 * then runs syncWandaStaffDataLock, which filters and normalises the query result and hands it to
 * saveStaffBaseInfo. saveStaffBaseInfo builds entities through genOne and
 * wandaSyncInfo2BaseInfoEntity and writes them in batches. The lock name is the same one the
 * health-check and top-level managers use, so at most one of these syncs runs at a time.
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
import org.springframework.stereotype.Component;

/**
 * 剂量卡人员基础信息同步
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaStaffBaseInfoSyncDoseManager {

    private final ICStaffBaseInfoService staffBaseInfoService;
    private final RedissonClient redissonClient;
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * This name is identical in all three sync managers, so they all contend for one distributed
     * lock.
     */
    private static final String LOCK_KEY = "WandaStaffBaseInfoSyncManager";

    /**
     * Reuses the health-check manager's batch size, which is 10, so both syncs flush at the same
     * size.
     */
    public static final Integer saveBatchNum = WandaStaffBaseInfoSyncHCManager.saveBatchNum;

    /**
     * WANDA 人员数据同步
     */
    public void syncStaffBaseInfoFromDose(WandaSyncParam param) {
        log.debug("wanda人员同步： syncWandaStaffData() start");

        StringBuilder sb = new StringBuilder(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 90 minutes for the lock. Redisson's watchdog renews it while the sync
            // is still running.
            resLock = lock.tryLock(90, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked before the lock is held, so there
            // is nothing to unlock.
            throw new RuntimeException(e);
        }
        if(resLock) { // 获取到锁
            try {
                // This is a direct call on this, so it does not pass through the Spring proxy.
                syncWandaStaffDataLock(param);
                log.debug("wanda人员同步： syncWandaStaffData() end");
            } catch (Exception e) {
                // Failures are only logged, so the caller sees a normal return. The finally block
                // then releases the lock, which is safe because the lock is held on this path.
                log.error("【人员基础信息同步】【个人剂量】【整体】失败,e:{}",e);
            } finally {
                lock.unlock();
            }
        } else { // 未获取到锁
            // After waiting the full 90 minutes without the lock, this run is skipped and only
            // logged.
            log.error("{}：Pending lock timeout，【人员同步锁】【个人剂量】等待超时",LOCK_KEY);
        }

    }

    public void syncWandaStaffDataLock(WandaSyncParam param) {
        List<CStaffInfoSyncVo> list = staffBaseInfoService.getWandaSyncInfoFromDoseData(param);
        // Records that fail canSync are dropped here, before any database lookup.
        List<CStaffInfoSyncVo> canSyncList = list.stream().filter(v ->canSync(v)).collect(Collectors.toList());

        if(CollUtil.isNotEmpty(canSyncList)) {
            for (CStaffInfoSyncVo vo : canSyncList) {
                // Uppercasing makes both duplicate checks in genOne compare one form of the
                // number, so a trailing check letter x and X count as the same card.
                vo.setIdcard(StrUtil.toUpperCase(vo.getIdcard()));
            }
            try {
                saveStaffBaseInfo(canSyncList);
            } catch (Exception e) {
                // An exception that escapes saveStaffBaseInfo, such as one from saveBatch, ends
                // this run here and is logged rather than rethrown.
                log.error("【人员基础信息同步】【个人剂量】【整体】失败2 e：{}",e);
            }
        }
    }

    public void saveStaffBaseInfo(List<CStaffInfoSyncVo> canSyncList) {
        List<CStaffBaseInfo> resultList = new ArrayList<>();
        for (CStaffInfoSyncVo vo : canSyncList) {
            try {
                genOne(vo,resultList);
            } catch (Exception e) {
                // One bad record is logged with its name and ID card masked, and the loop moves on
                // to the next record.
                log.error("【人员基础信息同步】【个人剂量】【单个】失败name:{},idCard:{}，e：{}",
                        DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME),
                        DesensitizationUtils.desensitized(vo.getIdcard(), DesensitizationType.ID_CARD),e);
            }
            // Flushes each full batch. For example, 23 new people are saved as 10, then 10, with
            // the last 3 written after the loop.
            if(resultList.size()>=saveBatchNum) {
                staffBaseInfoService.saveBatch(resultList);
                resultList.clear();
            }
        }
        if(CollUtil.isNotEmpty(resultList)) {
            staffBaseInfoService.saveBatch(resultList);
        }
    }


    private void genOne(CStaffInfoSyncVo vo,List<CStaffBaseInfo> resultList) {
        CStaffBaseInfo entity = staffBaseInfoService.getOneByIdCard(vo.getIdcard());
        // A record is added only if its number is neither in the database nor in the unsaved
        // batch. The list is cleared after each flush, so the list check covers only the current
        // batch.
        if(entity==null && resultList.stream().noneMatch(e -> StrUtil.equals(e.getIdcard(), vo.getIdcard()))) {
            entity = wandaSyncInfo2BaseInfoEntity(vo);
            resultList.add(entity);
        }
    }

    private CStaffBaseInfo wandaSyncInfo2BaseInfoEntity(CStaffInfoSyncVo vo) {
        CStaffBaseInfo entity = new CStaffBaseInfo();

        String idcard = vo.getIdcard();
        // Sex, age and birthday are taken from the card number only when Hutool accepts it and it
        // has at least 15 characters. Otherwise the values supplied by the source are kept.
        boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;

        Integer sex;
        if (validCard) {
            sex = IdcardUtil.getGenderByIdCard(idcard);
        } else {
            sex = vo.getSex();
        }

        Integer age;
        if (validCard) {
            age = IdcardUtil.getAgeByIdCard(idcard);
        } else {
            age = vo.getAge();
        }

        // Hutool returns the birth date as a Date, so it is converted to LocalDateTime and then to
        // LocalDate.
        LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : vo.getBirthday();

        entity.setSourceId(vo.getSourceId());
        entity.setName(vo.getName());
        entity.setPhone(vo.getPhone());
        entity.setIdcardType(vo.getIdcardType());
        entity.setIdcard(idcard);
        entity.setSex(sex);
        entity.setAge(age);
        entity.setBirthday(birthday);
        // Tags the row with the dose source, which is the only field here that differs from the
        // health-check mapping.
        entity.setSource(StaffSourceEnum.WAND_DOSE.getValue());
        entity.setRaType(vo.getRaType());

        return entity;
    }

    /***
     * 需要的数据都必须有，也不能包含*号
     * @param vo
     * @return
     */
    private boolean canSync(CStaffInfoSyncVo vo) {
        // Both name and ID card must be non-blank and must not contain an asterisk. Failing either
        // check rejects the record.
        boolean flag = true;
        // 名字
        if(StrUtil.isBlank(vo.getName())) {
            flag= false;
        }else if(StrUtil.contains(vo.getName(),"*")) {
            flag= false;
        }
        // 编号
        if(StrUtil.isBlank(vo.getIdcard())) {
            flag= false;
        }else if(StrUtil.contains(vo.getIdcard(),"*")) {
            flag= false;
        }
        return flag;
    }



    /**
     * WANDA 人员数据同步 通过sql
     */
    public void syncWandaStaffDataBySql(WandaSyncParam wandaSyncParam) {

        // Hands the whole copy to a single service insert and skips the lock, the filtering and
        // the batching used above.
        staffBaseInfoService.insertStaffBaseInfoFromHC(wandaSyncParam);
    }
}
