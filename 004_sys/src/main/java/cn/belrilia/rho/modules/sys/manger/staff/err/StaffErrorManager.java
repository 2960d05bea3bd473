/*
 * Runs staff error maintenance in three steps: initData, then initDataUp, then a per-record pass
 * over error info loaded for the same param. Each step has its own try block, so a failure is
 * logged and the later steps still run. In the third step each record is also isolated, so one
 * failing record does not stop the rest.
 */
package cn.belrilia.rho.modules.sys.manger.staff.err;

import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffMaintenanceErrorInfo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class StaffErrorManager {
    @Autowired
    private ICStaffErrorService staffErrorService;
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;
    @Autowired
    private IBCompanyErrorService companyErrorService;

    public void maintenance(BStaffErrorMaintenanceParam param) {
        try {
            staffErrorService.initData(param);
        } catch (Exception e) {
            log.error("【人员异常维护】【1】【整体】：", e);
        }
        try {
            staffErrorService.initDataUp(param);
        } catch (Exception e) {
            log.error("【人员异常维护】【2】【整体】：", e);
        }
        try {
            //维护异常数据
            maintenanceErrorInfo(param);
        } catch (Exception e) {
            log.error("【人员异常维护】【3】【整体】：", e);
        }
    }

    public void maintenanceErrorInfo(BStaffErrorMaintenanceParam param) {
        List<StaffMaintenanceErrorInfo> infoList = staffBaseInfoService.getListFtMtStaffErrorInfo(param);
        // Per-record failures are logged with the base info id and company id, and the loop moves
        // on.
        for (StaffMaintenanceErrorInfo info : infoList) {
            try {
                staffErrorService.maintenanceOneErrorInfo(info);
            } catch (Exception e) {
                log.error("【人员异常维护】【3】【单个】：sbId:{},cid:{}", info.getSbId(), info.getCid(), e);
            }
        }
    }


}
