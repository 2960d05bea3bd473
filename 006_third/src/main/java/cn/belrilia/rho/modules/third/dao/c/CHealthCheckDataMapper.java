package cn.belrilia.rho.modules.third.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.HealthSyncFswsHealthInfoVo;

import java.util.List;

/**
 * <p>
 * 个人健康检查表 Mapper 接口
 * </p>
 *
 */
public interface CHealthCheckDataMapper extends BaseMapper<CHealthCheckData> {

    /**
     * 初始化 吴江健康检查表最新流水
     *
     * @param wandaSyncParam
     */
    void initFswsHealthCheckCardNewest(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 从吴江健康检查表获取需要新增或更新的数据
     * @param wandaSyncParam
     */
    List<HealthSyncFswsHealthInfoVo> getNeedAddUpInfoFromWandaFswsHealthTable(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 根据ZwyId查询单个记录（包含已删除的）
     *
     * @param zwyId 主键
     * @return 个人健康检查记录
     */
    CHealthCheckData getByZwyIdIncludeDel(String zwyId);

    /**
     * 根据ZwyId集合修改数据为删除状态
     *
     * @param zwyId 主键集合
     */
    void delByZwyIdList(List<String> zwyId);

    /**
     * 初始化 吴江基础因素表最新流水
     */
    void initFswsHCFactorsNewest(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 新增 吴江基础因素数据到本系统
     */
    void insertFswsHCFactors2Rho(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 更新 吴江基础因素数据到本系统
     */
    void updateFswsHCFactors2Rho(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 初始化 吴江职业病危害因素接触史
     */
    void initFswsHCContactFactorsNewest(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 新增 吴江职业病危害因素接触史到本系统
     */
    void insertFswsHCContactFactors2Rho(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 更新 吴江职业病危害因素接触史到本系统
     */
    void updateFswsHCContactFactors2Rho(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 初始化 吴江从业诊断表最新流水
     */
    void initFswsHCDiagsFactorsNewest(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 新增 吴江从业诊断数据到本系统
     */
    void insertFswsHCDiagsFactors2Rho(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 更新 吴江从业诊断数据到本系统
     */
    void updateFswsHCDiagsFactors2Rho(WandaHealthDataSyncParam wandaSyncParam);

    /**
     * 健康信息对接，根据zwyId将是否有效标记设为1
     * @param zwyId
     */
    void setIsValidEq1ByZwyId(String zwyId);

    /**
     * 吴江健康检查表--》基础因素表
     * @param zwyId
     */
    void syncFactors(String zwyId);

    /**
     * 吴江健康检查表--》接触史表
     * @param zwyId
     */
    void syncCFactors(String zwyId);

    /**
     * 吴江健康检查表--》从业诊断表
     * @param zwyId
     */
    void syncDiags(String zwyId);

    /**
     * 结果转码
     * @param staffCode
     */
    void mtCodeType(String staffCode);

    /**
     * 转码所有
     */
    void mtAllCodeType();
}
