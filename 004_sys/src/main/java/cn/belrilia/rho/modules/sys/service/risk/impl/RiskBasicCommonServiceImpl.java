/*
 * Writes back the warning status of basic risks for a given year. The mapper returns the affected
 * risks with the status to store, and each status is then written by its own update keyed by id. A
 * year with no matches changes nothing.
 */
package cn.belrilia.rho.modules.sys.service.risk.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.risk.RiskBasicCommonMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicCommonService;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class RiskBasicCommonServiceImpl extends ServiceImpl<RiskBasicCommonMapper, RRiskBasic> implements IRiskBasicCommonService {

    @Transactional
    @Override
    public void changeBasicWarningStatus(RiskMangerGenParam param) {
        List<RRiskBasic> basicList = baseMapper.searchBasicRiskAndBeWarningStatus(param.getYear());
        if (CollectionUtils.isEmpty(basicList)) {
            return;
        }
        // A single wrapper is reused across the loop, so clear() after each update is required.
        // Without it, the second pass would match id = a AND id = b and update no rows.
        LambdaUpdateWrapper<RRiskBasic> updateWrapper = new LambdaUpdateWrapper<>();
        for (RRiskBasic basic : basicList) {
            updateWrapper.eq(RRiskBasic::getId, basic.getId())
                    .set(RRiskBasic::getWarningStatus, basic.getWarningStatus());
            update(updateWrapper);
            updateWrapper.clear();
        }
    }
}
