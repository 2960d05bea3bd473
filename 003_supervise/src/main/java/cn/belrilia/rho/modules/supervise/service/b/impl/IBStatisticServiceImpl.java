/*
 * Pages the per-company key-personnel risk statistics for an administrative area.
 * PageHelper.startPage sets page and limit for the one mapper query that follows. PageHelper turns
 * the returned list into a Page with the total, which is wrapped with the request in a
 * LayuiGridData.
 */
package cn.belrilia.rho.modules.supervise.service.b.impl;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.b.BStatisticMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskCompanyQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskCompanyStatisticListVo;
import cn.belrilia.rho.modules.supervise.service.b.IBStatisticService;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class IBStatisticServiceImpl extends ServiceImpl<BStatisticMapper, BStatistic> implements IBStatisticService {


    @Override
    public LayuiGridData<RiskCompanyStatisticListVo> listCompanyRiskSituation(RiskCompanyQueryParam param) {
        // startPage must stay immediately before the mapper call, because it applies only to the
        // next query run on this thread.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<RiskCompanyStatisticListVo> list = (Page<RiskCompanyStatisticListVo>) baseMapper.listCompanyRiskSituation(param);
        return new LayuiGridData<>(list, param);
    }
}
