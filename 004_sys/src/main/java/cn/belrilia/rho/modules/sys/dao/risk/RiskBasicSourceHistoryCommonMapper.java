package cn.belrilia.rho.modules.sys.dao.risk;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;

/**
 * 风险基本来源信息历史的Mapper接口
 */
public interface RiskBasicSourceHistoryCommonMapper extends BaseMapper<RRiskBasicSourceHistory> {

}
