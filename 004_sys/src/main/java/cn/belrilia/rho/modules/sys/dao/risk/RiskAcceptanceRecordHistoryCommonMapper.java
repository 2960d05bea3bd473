package cn.belrilia.rho.modules.sys.dao.risk;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;
import cn.belrilia.rho.modules.sys.model.r.param.RiskQueryCommonParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceHistoryVo;

import java.util.List;

/**
 * 风险验收记录历史的Mapper接口
 */
public interface RiskAcceptanceRecordHistoryCommonMapper extends BaseMapper<RRiskAcceptanceRecordHistory> {

    /**
     * 查询风险等级改变的历史
     * @param param
     * @return
     */
    List<RiskAcceptanceHistoryVo> listAcceptanceHistory(RiskQueryCommonParam param);
}
