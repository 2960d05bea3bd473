/*
 * Returns one page of a risk item's source history records, paging a single mapper query with
 * PageHelper and wrapping the page together with the request parameter into grid data. Writes are
 * not exposed here, and the class-level transaction is read-only.
 */
package cn.belrilia.rho.modules.supervise.service.r.impl;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.r.RRiskBasicSourceHistoryMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicSourceHistoryService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 * @Description: 风险事项来源历史记录
 */
@Service
@Transactional(readOnly = true)
public class RRiskBasicSourceHistoryServiceImpl extends ServiceImpl<RRiskBasicSourceHistoryMapper, RRiskBasicSourceHistory> implements IRRiskBasicSourceHistoryService {

    /**
     * 修复记录
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<RiskSourceHistoryVo> listSourceHistory(RiskQueryParam param) {
        // startPage must directly precede listSourceHistory, because PageHelper pages only the
        // next query on the thread. The cast on the following line relies on that query being
        // intercepted.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<RiskSourceHistoryVo>) baseMapper.listSourceHistory(param), param);
    }
}
