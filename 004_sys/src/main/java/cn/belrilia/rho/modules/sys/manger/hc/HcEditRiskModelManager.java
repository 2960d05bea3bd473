/*
 * Records a health check entered by hand for a staff member from another province.
 * addForOtherProvinces checks the company, the staff record, the check type, the result code and
 * the hazard factor code, and any failure throws before anything is written. It then builds a
 * CHealthCheckData row tagged with the other-provinces source, copies the staff identity onto it,
 * saves it, and passes the new row id to healthCheckService.initInfoTotal. The class defaults to
 * read-only transactions, and this method overrides that so the save and the initialization share
 * one write transaction.
 */
package cn.belrilia.rho.modules.sys.manger.hc;

import cn.hutool.core.util.IdcardUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.health.HealthBodyCheckTypeEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckSourceEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthHazardFactorsEnum;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HCRiskSdFileModelAddParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 *  体检信息处理
 */
@Component
@Slf4j
@Transactional(readOnly = true)
public class HcEditRiskModelManager {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @Autowired
    private ICHealthCheckDataService healthCheckDataService;

    @Autowired
    private ICHealthCheckService healthCheckService;

    @Autowired
    private IBCompanyService companyService;

    /**
     * 针对其他省市的手动录入数据
     *
     * @param param
     */
    @Transactional
    public void addForOtherProvinces(HCRiskSdFileModelAddParam param) {
        // The company and staff lookups below read the ids from param again, so these locals only
        // feed the new entity.
        Long cid = param.getCid();
        Long staffBaseInfoId = param.getStaffBaseInfoId();
        String bodyCheckType = param.getBodyCheckType();
        String resultCode = param.getResultCode();
        String factorCode = param.getFactorCode();
        String factorName = null;

        BCompany company = companyService.getById(param.getCid());
        if (company == null) {
            throw new ServiceException("院区不存在");
        }

        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(param.getStaffBaseInfoId());
        if (staffBaseInfo == null) {
            throw new ServiceException("人员基础信息不存在");
        }

        // The type and result codes must be values of their enums. The factor code is checked
        // through its name lookup, so a blank name means the code is unknown.
        if (!HealthBodyCheckTypeEnum.containValue(bodyCheckType)) {
            throw new ServiceException("体检类型不存在");
        }

        if (!HealthCheckResultEnum.containValue(resultCode)) {
            throw new ServiceException("体检结论不存在");
        }

        // The resolved name is stored next to the code, so the record keeps the label it had at
        // entry time.
        factorName = HealthHazardFactorsEnum.getName(factorCode);
        if (StringUtils.isBlank(factorName)) {
            throw new ServiceException("放射危害因素不存在不存在");
        }

        CHealthCheckData addEntity = new CHealthCheckData();
        addEntity.setCid(cid);
        // The source value marks this row as hand-entered for another province, which sets it
        // apart from other origins of health check data.
        addEntity.setSource(HealthCheckSourceEnum.COMPANY_SD_FILE_RISK_OTHER_PROVINCES.getValue());
        addEntity.setStaffBaseInfoId(staffBaseInfoId);

        addEntity.setBodyCheckType(bodyCheckType);
        addEntity.setTechName(param.getTechName());
        addEntity.setCheckDate(param.getCheckDate());
        addEntity.setResultCode(resultCode);

        addEntity.setRiskFactorCode(factorCode);
        addEntity.setRiskFactorName(factorName);
        addEntity.setAssessment(param.getAssessment());

        //人员基础信息同步
        String idcard = staffBaseInfo.getIdcard();
        // When the stored ID card is valid and at least 15 characters long, sex and age are
        // derived from the card. Otherwise the values stored on the staff record are used, and
        // these may be null.
        boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;
        Integer sex = validCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idcard)) : staffBaseInfo.getSex();
        Integer age = validCard ? Integer.valueOf(IdcardUtil.getAgeByIdCard(idcard)) : staffBaseInfo.getAge();
        addEntity.setName(staffBaseInfo.getName());
        addEntity.setIdcard(staffBaseInfo.getIdcard());
        // A sex code of 1 becomes true and any other code becomes false. A null code stays null,
        // so an unknown sex is not reported as false.
        addEntity.setSex(sex == null ? null : sex == 1);
        addEntity.setAge(age == null ? null : age);

        healthCheckDataService.save(addEntity);

        // 初始化信息
        HealthInitParam healthInitParam = new HealthInitParam();
        // The id is read back from the entity after save, so initialization can only run once save
        // has filled the generated id. A null id throws instead of initializing with no target.
        healthInitParam.setHcId(addEntity.getId());
        if (healthInitParam.getHcId() == null) {
            throw new ServiceException("初始化信息失败");
        }
        healthCheckService.initInfoTotal(healthInitParam);
    }
}
