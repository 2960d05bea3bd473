/*
 * Manages health-check plans. Paged listing and id lookup run in the class-wide read-only
 * transaction, and a single-row lookup uses matching fields. Two maintenance calls run mapper
 * statements in read-write transactions.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.c.CHealthCheckMapper;
import cn.belrilia.rho.modules.company.service.c.ICHealthCheckService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.HealthCheckParam;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 体检计划 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CHealthCheckServiceImpl extends ServiceImpl<CHealthCheckMapper, CHealthCheck> implements ICHealthCheckService {

    @Override
    public LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam param) {
        // PageHelper pages only the next query on this thread, so getHealthCheckList must stay
        // directly after this call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CHealthCheck> page = (Page<CHealthCheck>) baseMapper.getHealthCheckList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public CHealthCheck getDetailById(Long baseId) {
        return this.getById(baseId);
    }

    /**
     * The method-level annotation replaces the class's read-only setting, so the mapper statement
     * runs in a read-write transaction that rolls back on a runtime exception.
     */
    @Override
    @Transactional
    public void initInfo() {
        baseMapper.initInfo();
    }

    @Override
    public CHealthCheck getOneInfo(HealthCheckParam healthCheckParam) {
        // All four fields are compared for equality whatever their values. limit 1 caps the result
        // at one row, so when several plans match, the one returned is whichever the database
        // yields first, since no order is set.
        LambdaQueryWrapper<CHealthCheck> queryWrapper = new QueryWrapper<CHealthCheck>().lambda()
                .eq(CHealthCheck::getCid, healthCheckParam.getCid())
                .eq(CHealthCheck::getTechName, healthCheckParam.getTechName())
                .eq(CHealthCheck::getType, healthCheckParam.getType())
                .eq(CHealthCheck::getCheckDate, healthCheckParam.getCheckDate())
                .last("limit 1");
        return this.getOne(queryWrapper);
    }

    /**
     * Like initInfo, this runs its mapper statement in a read-write transaction.
     */
    @Override
    @Transactional
    public void insertBaseId() {
        baseMapper.insertBaseId();
    }
}
