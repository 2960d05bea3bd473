package cn.belrilia.rho.modules.supervise.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;

import java.util.List;

/**
 * 风险源的变更信息表对应的 Mapper
 */
public interface RRiskBasicSourceHistoryMapper extends BaseMapper<RRiskBasicSourceHistory> {

    // 查询变更历史
    List<RiskSourceHistoryVo> listSourceHistory(RiskQueryParam param);
}
