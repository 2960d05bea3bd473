/*
 * Looks up a company's staff record (CStaff) by staff base id and company id, through query
 * wrappers or custom mapper statements. It also answers two checks: whether a staff member still
 * has health check, dose or training certificate data, and whether a given company owns a staff
 * record. getSameCmInfoByBaseIdAndCid resolves the company's credit code first and searches by
 * that code instead of by id.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.converter.c.CStaffConverter;
import cn.belrilia.rho.modules.sys.dao.c.CStaffMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CStaffServiceImpl extends ServiceImpl<CStaffMapper, CStaff> implements ICStaffService {
    @Autowired
    private CStaffConverter converter;
    @Autowired
    private ICHealthCheckDataService healthCheckDataService;
    @Autowired
    private ICDoseDataService doseDataService;
    @Autowired
    private ICTrainingCertService trainingCertService;
    @Autowired
    private IBCompanyService companyService;


    @Override
    public CStaff getInfo(Long baseId, Long cid) {
        // Matches baseId and cid and appends limit 1, so getOne receives at most one row even if
        // duplicates exist; it returns null when nothing matches.
        QueryWrapper<CStaff> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(CStaff::getBaseId, baseId).eq(CStaff::getCid, cid).last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public CStaff getOneByUidAndCid(Long baseId, Long cid) {
        return baseMapper.getOneByUidAndCid(baseId, cid);
    }

    @Override
    public CStaff getByBaseIdAndBranchCid(Long staffBaseInfoId, Long branchCid) {
        return baseMapper.getByBaseIdAndBranchCid(staffBaseInfoId, branchCid);
    }

    @Override
    public CStaff getByBaseIdAndCid(Long baseId, Long cid) {
        // Builds the same query as getInfo.
        QueryWrapper<CStaff> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(CStaff::getBaseId, baseId).eq(CStaff::getCid, cid).last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public CStaff getByBaseIdAndCidForStaffRelocation(Long baseId, Long cid) {
        // Identical query to getInfo under a relocation-specific name.
        QueryWrapper<CStaff> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(CStaff::getBaseId, baseId).eq(CStaff::getCid, cid).last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public CStaff getByBaseIdAndCidForRisk(Long staffBaseInfoId, Long cid) {
        return baseMapper.getByBaseIdAndCidForRisk(staffBaseInfoId, cid);
    }

    @Override
    public Boolean hasRelatedData(CheckStaffRelationParam param) {
        // Both ids are required; otherwise a ServiceException is thrown before any lookup.
        if (param.getStaffBaseInfoId() == null || param.getCid() == null) {
            throw new ServiceException("校验失败");
        }
        CHealthCheckData healthCheckData = healthCheckDataService.getLastDataForDeleting(param);
        CDoseData doseData = doseDataService.getLastDataForDeleting(param);

        CTrainingCert trainingCert = trainingCertService.getLastDataForDeleting(param);

        // True if any of the three lookups finds a record. For example, no health or dose data but
        // one training certificate still gives true.
        return healthCheckData != null || doseData != null || trainingCert != null;
    }

    @Override
    public CStaff getSameCmInfoByBaseIdAndCid(Long baseId, Long cid) {
        // The company must exist and have a non-blank credit code; otherwise a ServiceException
        // blocks editing.
        BCompany company = companyService.getById(cid);
        if (company == null || StrUtil.isBlank(company.getCreditCode())) {
            throw new ServiceException("公司信息错误，无法编辑");
        }
        // Matching by credit code can return the staff record held under another company row that
        // shares the same code.
        return baseMapper.getOneByBaseIdAndCreditCode(baseId, company.getCreditCode());
    }

    @Override
    public boolean canEditStaffInfoByCompany(Long staffId, Long cid) {

        // A missing staff record yields false; otherwise editing is allowed only when the record's
        // cid equals the given cid.
        CStaff staff = getById(staffId);
        if (staff == null) {
            return false;
        }
        if (staff.getCid().equals(cid)) {
            return true;
        }

        return false;
    }


    @Override
    public List<CStaff> getListForEditManagerMainType(Long cid) {
        return baseMapper.getListForEditManagerMainType(cid);
    }

}
