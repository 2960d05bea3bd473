/*
 * Serves company-level health check records through a paged list query, lookups by id or by
 * matching fields, and initialisation writes that run mapper statements. Reads run in the class's
 * read-only transaction, while the three init methods open writable ones. initInfoTotal runs
 * initInfo and then insertBaseId inside a single transaction.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CHealthCheckMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.HealthCheckParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 职业健康管理
 * 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class CHealthCheckServiceImpl extends ServiceImpl<CHealthCheckMapper, CHealthCheck> implements ICHealthCheckService {
    @Override
    public LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam param) {
        // startPage applies only to the next mapper query and makes it return a PageHelper Page,
        // which the cast relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CHealthCheck> page = (Page<CHealthCheck>) baseMapper.getHealthCheckList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public CHealthCheck getDetailById(Long baseId) {
        return this.getById(baseId);
    }

    @Override
    public CHealthCheck getOneInfo(HealthCheckParam param) {
        // Matches on company id, tech name, type and check date. Appending limit 1 keeps getOne
        // from failing when several rows match, and it returns one of them instead.
        QueryWrapper<CHealthCheck> wrapper=new QueryWrapper<>();
        wrapper.lambda()
                .eq(CHealthCheck::getCid,param.getCid())
                .eq(CHealthCheck::getTechName,param.getTechName())
                .eq(CHealthCheck::getType,param.getType())
                .eq(CHealthCheck::getCheckDate,param.getCheckDate()).last("limit 1");
        return this.getOne(wrapper);
    }


    /**
     * initInfo runs before insertBaseId and both share one transaction, so a runtime exception in
     * insertBaseId also rolls back what initInfo wrote.
     */
    @Override
    @Transactional
    public void initInfoTotal(HealthInitParam param) {
        baseMapper.initInfo(param);
        baseMapper.insertBaseId(param);
    }

    @Override
    @Transactional
    public void initInfo(HealthInitParam param) {
        baseMapper.initInfo(param);
    }

    @Override
    @Transactional
    public void insertBaseId(HealthInitParam param) {
        baseMapper.insertBaseId(param);
    }
}
