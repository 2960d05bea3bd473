/*
 * Copies staff records taken from health-check data into the staff base-info table, adding only
 * people whose ID card number is not already stored. syncStaffBaseInfoFromHC waits at most one
 * second for a Redisson lock that it shares with the dose and top-level managers. It then calls
 * syncWandaStaffDataLock and saveStaffBaseInfo through a lazily injected proxy of itself. Records
 * are filtered and uppercased, checked against the database and the pending batch, converted to
 * entities and saved ten at a time.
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
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;

import java.time.LocalDate;
import java.time.LocalDateTime;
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

/**
 * 体检人员基础信息同步
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaStaffBaseInfoSyncHCManager {

    private final IBCompanyService companyService;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final RedissonClient redissonClient;

    /**
     * A lazy self reference is the Spring proxy of this bean. Calling through it lets
     * proxy-applied behaviour reach the public sync methods, which an internal call on this would
     * bypass. Lazy resolution avoids needing the bean before it exists.
     */
    @Autowired
    @Lazy
    private WandaStaffBaseInfoSyncHCManager self;

    @Autowired
    private ApplicationContext applicationContext;

    private static final String LOCK_KEY = "WandaStaffBaseInfoSyncManager";

    /**
     * Fixed cutoff that is stamped onto every query parameter before the source query runs.
     */
    public static final LocalDateTime hcSyncLimitTime = LocalDateTime.of(2024,1,1,0,0,0 );
    ;
    /**
     * Batch size for saveBatch, also reused by the dose manager.
     */
    public static final Integer saveBatchNum = 10;

    /**
     * WANDA 人员数据同步
     */
    public void syncStaffBaseInfoFromHC(WandaSyncParam param) {
        log.debug("wanda人员同步： syncWandaStaffData() start");

        StringBuilder sb = new StringBuilder(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            //最多等待1秒，持有期间由看门狗续期
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked before the lock is acquired, so the finally block
            // never runs for it.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try { // 获取到锁
                //通过代理对象调用
                self.syncWandaStaffDataLock(param);
                log.debug("wanda人员同步： syncWandaStaffData() end");
            } catch (Exception e) {
                // Errors are logged and swallowed, and the finally block releases the lock that
                // this thread holds.
                log.error("【人员基础信息同步】【体检】【整体】失败e：{}",e);
            } finally {
                lock.unlock();
            }
        } else {  // 未获取到锁
            // Another sync held the lock past the one-second wait, so this run does nothing except
            // log.
            log.error("{}：Pending lock timeout，【人员同步锁】【体检】等待超时",LOCK_KEY);
        }

    }

    public void syncWandaStaffDataLock(WandaSyncParam param) {
        // This overwrites any cutoff the caller put on param, so every run queries with the same
        // fixed time.
        param.setHcSyncLimitTime(hcSyncLimitTime);
        // 获取人员基础信息
        List<CStaffInfoSyncVo> list = staffBaseInfoService.getWandaSyncInfoFromCHData(param);
        // 简单过滤一下 都必须有值，
        List<CStaffInfoSyncVo> canSyncList = list.stream().filter(v -> canSync(v)).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(canSyncList)) {
            for (CStaffInfoSyncVo vo : canSyncList) {
                // The number is uppercased before saving so that the lookups in genOne and the
                // comparison against the pending batch see one case for the same card.
                vo.setIdcard(StrUtil.toUpperCase(vo.getIdcard()));
            }
            try {
                // Goes through the proxy. Any exception that escapes, for example from saveBatch,
                // is logged here and the run ends.
                self.saveStaffBaseInfo(canSyncList);
            } catch (Exception e) {
                log.error("【人员基础信息同步】【体检】【整体】失败2 e：{}",e);
            }
        }
    }

    public void saveStaffBaseInfo(List<CStaffInfoSyncVo> canSyncList) {
        List<CStaffBaseInfo> resultList = new ArrayList<>();
        for (CStaffInfoSyncVo vo : canSyncList) {
            try {
                genOne(vo,resultList);
            } catch (Exception e) {
                // A failure on one record is logged with its name and ID card masked, and the
                // remaining records still go through.
                log.error("【人员基础信息同步】【体检】【单个】失败name:{},idCard:{}，e：{}",
                        DesensitizationUtils.desensitized(vo.getName(), DesensitizationType.NAME),
                        DesensitizationUtils.desensitized(vo.getIdcard(), DesensitizationType.ID_CARD),e);
            }
            // A full batch of 10 is written and the list is cleared. For 25 new records the
            // batches are 10, 10 and then 5 after the loop.
            if(resultList.size()>=saveBatchNum) {
                staffBaseInfoService.saveBatch(resultList);
                resultList.clear();
            }
        }
        // Writes the leftover partial batch. The check skips the save call when nothing is
        // pending.
        if(CollUtil.isNotEmpty(resultList)) {
            staffBaseInfoService.saveBatch(resultList);
        }
    }

    public void genOne(CStaffInfoSyncVo vo,List<CStaffBaseInfo> resultList) {
        CStaffBaseInfo entity = staffBaseInfoService.getOneByIdCard(vo.getIdcard());
        // An entity is created only when the database has no row for the number and the current
        // unsaved batch does not already hold it. This keeps duplicates in the source out of a
        // single batch.
        if(entity==null && resultList.stream().noneMatch(e -> StrUtil.equals(e.getIdcard(), vo.getIdcard()))) {
            entity = wandaSyncInfo2BaseInfoEntity(vo);
            resultList.add(entity);
        }
    }

    public CStaffBaseInfo wandaSyncInfo2BaseInfoEntity(CStaffInfoSyncVo vo) {
        CStaffBaseInfo entity = new CStaffBaseInfo();
        String idcard = vo.getIdcard();
        // The card must pass Hutool validation and have at least 15 characters before sex, age and
        // birthday are derived from it.
        boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;

        Integer sex;
        if (validCard) {
            sex = IdcardUtil.getGenderByIdCard(idcard);
        } else {
            sex = vo.getSex();
        }

        Integer age;
        if (validCard) {
            // Age is computed from the birth date in the number relative to the current date, so
            // the same card yields a higher age in later runs.
            age = IdcardUtil.getAgeByIdCard(idcard);
        } else {
            age = vo.getAge();
        }

        // The birth date read from the card is converted from Date to LocalDate. Invalid cards
        // keep the birthday supplied by the source.
        LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : vo.getBirthday();

        entity.setSourceId(vo.getSourceId());
        entity.setName(vo.getName());
        entity.setPhone(vo.getPhone());
        entity.setIdcardType(vo.getIdcardType());
        entity.setIdcard(idcard);
        entity.setSex(sex);
        entity.setAge(age);
        entity.setBirthday(birthday);
        // Marks the row as coming from the health-check source.
        entity.setSource(StaffSourceEnum.WAND_HC.getValue());
        entity.setRaType(vo.getRaType());

        return entity;
    }

    /***
     * 需要的数据都必须有，也不能包含*号
     * @param vo
     * @return
     */
    private boolean canSync(CStaffInfoSyncVo vo) {
        // A record passes only if both name and ID card are non-blank and neither contains an
        // asterisk.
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

        // Hands the entire copy to one SQL insert with no lock, filtering or batching.
        staffBaseInfoService.insertStaffBaseInfoFromHC(wandaSyncParam);
    }
}
