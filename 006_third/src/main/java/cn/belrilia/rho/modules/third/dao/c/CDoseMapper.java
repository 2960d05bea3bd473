package cn.belrilia.rho.modules.third.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitor;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;

import java.util.List;

/**
 * <p>
 * 剂量监测基础信息 Mapper 接口
 * </p>
 *
 */
public interface CDoseMapper extends BaseMapper<CDose> {

    /**
     * 对接万达-》将老数据的最新标记清除，再将新的数据同步进来
     */
    void updateLatestFlag();

    /**
     * 万达对接-》对剂量数据，如果在本系统不存在，就新增，如果已存在则修改内容
     * @param companyZwy
     */
    void addOrUpdateDoseData(CDose companyZwy);

    /**
     * 查询剂量记录
     * @return
     */
    List<FswsDoseMonitor> selectDoseDataList(WandaSyncDoseParam wandaSyncDoseParam);

    /**
     * 根据日期区间和源公司补全剂量基础表的技术机构id
     *
     * @param wandaSyncDoseParam
     */
    void updateCid(WandaSyncDoseParam wandaSyncDoseParam);

}
