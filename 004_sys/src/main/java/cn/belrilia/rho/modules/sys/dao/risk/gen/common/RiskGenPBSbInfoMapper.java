package cn.belrilia.rho.modules.sys.dao.risk.gen.common;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;

import org.apache.ibatis.annotations.Param;

/**
 * 风险生成公共 - 人员信息查询
 */
public interface RiskGenPBSbInfoMapper extends BaseMapper<CStaffBaseInfo> {

    /**
     * 人员在该单位的职工信息，无则返回null
     */
    RiskStaff getStaffInfoBySbIdAndCid(@Param("sbId") Long sbId, @Param("cid") Long cid);
}
