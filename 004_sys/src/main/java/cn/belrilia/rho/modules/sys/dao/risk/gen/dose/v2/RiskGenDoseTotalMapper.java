package cn.belrilia.rho.modules.sys.dao.risk.gen.dose.v2;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 个人剂量风险V2 - 生成及化解查询
 */
public interface RiskGenDoseTotalMapper extends BaseMapper<CDoseData> {

    /**
     * 待生成常规个人剂量风险的人员
     */
    List<RiskStaffBaseInfo> getListForGenDoseCommonRisk(RiskMangerGenParam param);

    /**
     * 待生成大剂量风险的人员
     */
    List<RiskStaffBaseInfo> getListForGenDoseBigDoseRisk(RiskMangerGenParam param);

    /**
     * 最近一次剂量监测数据（常规风险），无则返回null
     */
    CDoseData getLastDataForGenCommonDoseRisk(@Param("staffBaseInfoId") Long staffBaseInfoId);

    /**
     * 最近一次剂量监测数据（大剂量风险），无则返回null
     */
    CDoseData getLastDataForGenBigDoseRisk(@Param("staffBaseInfoId") Long staffBaseInfoId);

    /**
     * 未化解的常规个人剂量风险数量
     */
    Integer countUnresolvedCommonDoseRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 未化解的大剂量风险数量
     */
    Integer hasUnresolvedBigDoseRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 有效的常规个人剂量风险佐证材料数量
     */
    Integer countValidSdFileForGenCommonDoseRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 有效的大剂量风险佐证材料数量
     */
    Integer countValidSdFileForGenBigDoseRisk(@Param("cid") Long cid, @Param("sbId") Long sbId);

    /**
     * 待化解的常规个人剂量风险
     */
    List<RRiskBasicSource> getDoseCommonRiskForDefuse(RiskManagerDefuseParam param);
}
