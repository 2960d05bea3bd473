/*
 * Implements the change-log service as thin pass-throughs: each of the three methods hands its
 * CompanySyncParam unchanged to BCertChangeLogMapper through the inherited baseMapper. What is
 * inserted or updated is therefore decided entirely by the mapper's SQL.
 */
package cn.belrilia.rho.modules.third.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.third.dao.b.BCertChangeLogMapper;
import cn.belrilia.rho.modules.third.service.b.IBCertChangeLogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 证件换新表 服务实现类
 * </p>
 *
 */
@Service
public class BCertChangeLogServiceImpl extends ServiceImpl<BCertChangeLogMapper, BCertChangeLog> implements IBCertChangeLogService {

    @Override
    public void addWandaChangeLog(CompanySyncParam companySyncParam) {
        // No checks are made here; a null or partly filled parameter reaches the mapper as is.
        baseMapper.addWandaChangeLog(companySyncParam);
    }

    @Override
    public void updateWandaChangeLog(CompanySyncParam companySyncParam) {
        baseMapper.updateWandaChangeLog(companySyncParam);
    }

    @Override
    public void updateChangeLogCertId(CompanySyncParam companySyncParam) {
        baseMapper.updateChangeLogCertId(companySyncParam);
    }
}
