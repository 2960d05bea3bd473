/*
 * MyBatis mapper for staff data used in health-check risk generation. The three void init
 * statements take the generation param and return nothing, so their whole effect lies in the rows
 * they write. Five list queries use the same param type, and two single-row lookups follow.
 */
package cn.belrilia.rho.modules.sys.dao.risk.gen.v4;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 体检风险V4 - 人员信息查询及辅助表初始化
 */
public interface RiskGenSbInfoV4Mapper extends BaseMapper<CStaffBaseInfo> {

    /**
     * 初始化辅助表：人员
     */
    void initAssistance(RiskMangerGenParam param);

    /**
     * 初始化辅助表：岗位时间
     */
    void initAssistancePostTime(RiskMangerGenParam param);

    /**
     * 初始化辅助表：体检信息
     */
    void initAssistanceHc(RiskMangerGenParam param);

    /**
     * Returns RiskStaffBaseInfo candidates built from the same RiskMangerGenParam as the init
     * statements.
     */
    List<RiskStaffBaseInfo> getListForGenHcPreRiskV4(RiskMangerGenParam param);

    /**
     * On-job counterpart, with the same param and element type.
     */
    List<RiskStaffBaseInfo> getListForGenHcOnRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcDtRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcFcRiskV4(RiskMangerGenParam param);

    /**
     * Zyjjz counterpart; the five list methods differ only in name and mapped statement.
     */
    List<RiskStaffBaseInfo> getListForGenHcZyjjzRiskV4(RiskMangerGenParam param);

    /**
     * 人员基础信息（加密字段不解密），无则返回null
     */
    RiskStaffBaseInfo getInfoUnDeFieldForRisk(Long id);

    /**
     * 人员在该单位的职工信息，无则返回null
     */
    RiskStaff getByBaseIdAndCidForRisk(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                       @Param("cid") Long cid);
}
