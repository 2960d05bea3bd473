package cn.belrilia.rho.modules.third.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitorData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;

import java.util.List;

/**
 * <p>
 * 剂量陈列信息 Mapper 接口
 * </p>
 *
 */
public interface CDoseDataMapper extends BaseMapper<CDoseData> {

    /**
     * 对接万达-》将老数据的最新标记清除，再将新的数据同步进来
     */
    void updateLatestFlag();

    /**
     * 万达对接-》对剂量数据，如果在本系统不存在，就新增，如果已存在则修改内容
     * @param companyZwy
     */
    void addOrUpdateDoseData(CDoseData companyZwy);

    /**
     * 根据日期区间和源公司补全剂量详情对应的能力信息和从业人员信息
     *
     * @param wandaSyncDoseParam
     */
    void updateBaseIdAndCidAndTechName(WandaSyncDoseParam wandaSyncDoseParam);


    /**
     * 更新本地剂量监测数据中 工作人员信息 工作人员id
     */
    void updateStaffBaseInfoId(WandaSyncDoseParam wandaSyncDoseParam);


    /**
     * 根据日期区间获取剂量数据信息（需同步给第三方的）
     * @param param
     * @return
     */
    List<FswsDoseMonitorData> selectDoseDataDataList(WandaSyncDoseParam param);
}
