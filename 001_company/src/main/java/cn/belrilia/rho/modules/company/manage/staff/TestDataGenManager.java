/*
 * Checks health-check and dose records against the company (院区) table and the staff table. Each
 * method first checks its required fields, then loads the company by cid and the staff member by
 * ID card. If either is missing it throws ServiceException with a message. For health-check data,
 * the staff id is written onto the record and the record is saved through the Dubbo
 * health-check-data provider. Its id then goes to the health-check provider for the two init
 * calls.
 */
package cn.belrilia.rho.modules.company.manage.staff;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckProvider;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class TestDataGenManager {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;// 人员表

    @Autowired
    private IBCompanyService companyService;// 单位

    @DubboReference
    private ICHealthCheckProvider healthCheckService;// 体检信息

    @DubboReference
    private ICHealthCheckDataProvider healthCheckDataService;// 体检明细

    @Transactional
    public void addOrUpdateHealthCheckData(CHealthCheckData data) {
        // Checks run in the order cid, idcard, techName, checkDate, checkType, so the first
        // missing field decides the message; blank strings count as missing.
        if (data.getCid() == null) {
            throw new ServiceException("院区不能为空");
        }
        if (StrUtil.isBlank(data.getIdcard())) {
            throw new ServiceException("身份证不能为空");
        }
        if (StrUtil.isBlank(data.getTechName())) {
            throw new ServiceException("机构不能为空");
        }
        if (data.getCheckDate() == null) {
            throw new ServiceException("检测时间不能为空");
        }
        if (data.getCheckType() == null) {
            throw new ServiceException("检测类型不能为空");
        }

        // 判断参数
        BCompany company = companyService.getById(data.getCid());
        // Both lookups run before either null check, so when both are absent the company error is
        // the one reported.
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getOneByIdCard(data.getIdcard());

        if ( company == null) {
            throw new ServiceException("院区不存在");
        }
        if ( staffBaseInfo == null) {
            throw new ServiceException("人员不存在");
        }

        // Overwrites any staffBaseInfoId the caller sent with the id of the staff row matched by
        // ID card.
        data.setStaffBaseInfoId(staffBaseInfo.getId());
        healthCheckDataService.saveOrUpdate(data);
        // 创建体检初始化参数
        HealthInitParam healthInitParam = new HealthInitParam();
        // Reads the id from data after saveOrUpdate, so building this parameter must stay after
        // the save.
        healthInitParam.setHcId(data.getId());
        // initInfo runs before insertBaseId, and both get the same parameter holding only the
        // health-check id.
        healthCheckService.initInfo(healthInitParam);
        healthCheckService.insertBaseId(healthInitParam);
    }

    @Transactional
    public void addOrUpdateDoseCompany(CDose data) {
        if (data.getCid() == null) {
            throw new ServiceException("院区不能为空");
        }

        // 判断参数
        BCompany company = companyService.getById(data.getCid());

        if ( company == null) {
            throw new ServiceException("院区不存在");
        }
    }

    @Transactional
    public void addOrUpdateDoseStaff(CDoseData data) {
        // The order is baseId, then cid, then a non-blank ID card, and the first failing check
        // supplies the message.
        if (data.getBaseId() == null) {
            throw new ServiceException("主表ID不能为空");
        }
        if (data.getCid() == null) {
            throw new ServiceException("院区不能为空");
        }
        if (StrUtil.isBlank(data.getIdcard())) {
            throw new ServiceException("身份证不能为空");
        }

        // 判断参数
        BCompany company = companyService.getById(data.getCid());
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getOneByIdCard(data.getIdcard());

        if ( company == null) {
            throw new ServiceException("院区不存在");
        }
        if ( staffBaseInfo == null) {
            throw new ServiceException("人员不存在");
        }

        // The method returns nothing, so the resolved staff id reaches the caller only through
        // this setter on the passed object.
        data.setStaffBaseInfoId(staffBaseInfo.getId());
    }
}
