/*
 * Records one audit row per staff relocation. addLog stamps the person and the source and target
 * campus ids with the current time and the operator, then saves the row through the relocation-log
 * service.
 */
package cn.belrilia.rho.modules.sys.manger.staff.relocation;

import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocationLog;
import cn.belrilia.rho.modules.sys.service.c.ICStaffRelocationLogService;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员迁移日志 Manager
 * </p>
 *
 */
@Slf4j
@Component
@Transactional(readOnly = true)
public class StaffRelocateLogManager {

    @Autowired
    private ICStaffRelocationLogService relocationLogService;

    /**
     * Overrides the class-level read-only transaction so that the save can write.
     */
    @Transactional
    public void addLog(Long sbId, Long beCid, Long toCid) {
        CStaffRelocationLog rl = new CStaffRelocationLog();
        rl.setStaffBaseInfoId(sbId);
        rl.setBeCid(beCid);
        rl.setToCid(toCid);
        rl.setOptTime(LocalDateTime.now());
        // The operator id and name come from the current request's JWT through ShiroCommonUtil,
        // not from the method arguments.
        rl.setOptId(ShiroCommonUtil.getJWTUserId());
        rl.setOptor(ShiroCommonUtil.getJWTFullName());
        relocationLogService.save(rl);
    }
}
