/*
 * Reads and writes key-factor audit records through the mapper, inside a read-write transaction: a
 * filtered list by business id, a single record by business id, and an insert-or-update.
 */
package cn.belrilia.rho.modules.company.service.impl.r;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.company.dao.r.RKeyFactorAuditMapper;
import cn.belrilia.rho.modules.company.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional
public class RKeyFactorAuditServiceImpl extends ServiceImpl<RKeyFactorAuditMapper, RKeyFactorAudit> implements IRKeyFactorAuditService {

    @Override
    public List<RKeyFactorAudit> getListsByBusinessId(Long businessId, List<Integer> status) {
        LambdaQueryWrapper<RKeyFactorAudit> queryWrapper = new LambdaQueryWrapper<RKeyFactorAudit>();
        // Only valid rows (Constant.ACTIVE_YES) of the given business are returned, with the most
        // recently updated first.
        queryWrapper.eq(RKeyFactorAudit::getBusinessId, businessId)
                .eq(RKeyFactorAudit::getIsValid, Constant.ACTIVE_YES)
                .orderByDesc(RKeyFactorAudit::getUpdateDate);
        // A null or empty status list means no status filter; otherwise the status must be in the
        // list, so [1, 2] adds an IN (1, 2) condition to the query.
        if (!CollectionUtils.isEmpty(status)) {
            queryWrapper.in(RKeyFactorAudit::getStatus, status);
        }
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public RKeyFactorAudit getOneByBusinessId(Long businessId) {
        return baseMapper.getOneByBusinessId(businessId);
    }

    @Override
    public void addOrUpdateOneAudit(RKeyFactorAudit keyFactorAudit) {
        // Whether this inserts or updates is decided by the mapper's insertOrUpdate.
        baseMapper.insertOrUpdate(keyFactorAudit);
    }

}
