package cn.belrilia.rho.modules.sys.dao.risk.gen.common;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

/**
 * 风险生成公共 - 辅助表初始化
 */
public interface RiskGenPBAssistanceMapper extends BaseMapper<CStaffBaseInfo> {

    /**
     * 初始化人员到辅助表
     */
    void initAssistance(RiskMangerGenParam param);

    /**
     * 初始化岗位时长到辅助表
     */
    void initAssistancePostTime(RiskMangerGenParam param);

    /**
     * 初始化个人剂量到辅助表
     */
    void initAssistanceDose(RiskMangerGenParam param);
}
