/*
 * Implements BCert queries mostly by forwarding to BCertMapper through baseMapper; the medical
 * code lookup instead builds a MyBatis-Plus lambda query for the inherited getOne. The class runs
 * in read-only transactions by default, and only the next verification date update overrides that
 * so its write runs read-write.
 */
package cn.belrilia.rho.modules.third.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyCertSyncVo;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;
import cn.belrilia.rho.modules.third.dao.b.BCertMapper;
import cn.belrilia.rho.modules.third.service.b.IBCertService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * B端公司证件数据表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class BCertServiceImpl extends ServiceImpl<BCertMapper, BCert> implements IBCertService {

    @Override
    public List<RiskGenVo> getDataPreRisk(RiskMangerGenParam riskMangerGenParam) {
        // The list is returned exactly as the mapper produces it, with no filtering or sorting
        // here.
        return baseMapper.getDataPreRisk(riskMangerGenParam);
    }

    @Override
    public Boolean isValidDataCert(Long surveyCertId) {
        // The mapper gives null when no cert matches; only true counts as valid, so this never
        // returns null.
        Boolean b = baseMapper.isValidDataCert(surveyCertId);
        return Boolean.TRUE.equals(b);
    }

    @Override
    public BCert getByCid(Long surveyCertId) {
        return baseMapper.getByCid(surveyCertId);
    }

    @Override
    public BCert getByMedicalNucode(String medicalNucode) {
        QueryWrapper<BCert> queryWrapper = new QueryWrapper<>();
        // Only rows whose isValid equals Constant.ACTIVE_YES can match, so a code whose certs are
        // all inactive is not found; limit 1 caps the SQL at one row when several valid certs
        // share a code.
        queryWrapper.lambda()
                .eq(BCert::getMedicalNucode, medicalNucode)
                .eq(BCert::getIsValid, Constant.ACTIVE_YES)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    public List<CompanyCertSyncVo> getWandaSyncInfo(CompanySyncParam companySyncParam) {
        return baseMapper.getWandaSyncInfo(companySyncParam);
    }

    /**
     * This annotation replaces the class-level readOnly setting, so the update runs in a
     * read-write transaction.
     */
    @Override
    @Transactional
    public void updateNextVerificationDateLock(CompanyCertTimeUpdateParam companyCertTimeUpdateParam) {
        baseMapper.updateNextVerificationDateLock(companyCertTimeUpdateParam);
    }
}
