package cn.belrilia.rho.modules.supervise.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;

/**
 * 风险接受记录（风险临时接受（5级）、风险最终接受（1-4级））表对应的 Mapper
 */
public interface RRiskAcceptanceRecordMapper extends BaseMapper<RRiskAcceptanceRecord> {
}
