package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.company.model.c.BigDoseStatisticsVo;
import cn.belrilia.rho.modules.company.model.home.HomeData34;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

/**
 * 辐射剂量 服务类
 */
public interface ICDoseDataService extends IService<CDoseData> {

    /**
     * 查询列表数据
     *
     * @param param
     * @return
     */
    LayuiGridData<CDoseData> getDoseDataList(CDoseQueryParam param);

    /**
     * 查看超标剂量档案
     * @param param
     * @return
     */
    LayuiGridData<CDoseData> getOverDoseDataList(CDoseQueryParam param);

    /**
     * 获取超标剂量档案的图表
     * @param cid
     * @return
     */
    HomeData34 getHomeData34(Long cid);

    /**
     * 查看剂量记录
     * @param param
     * @return
     */
    LayuiGridData<CDoseData> getDoseListForArchive(CDoseQueryParam param);

    /**
     * 获取最大剂量、累积剂量、最大均值
     * @param cid
     * @return
     */
    BigDoseStatisticsVo getBigDoseStatisticsData(Long cid);

    /**
     * 获取最新的剂量监测信息
     * @param staffBaseInfoId
     * @return
     */
    CDoseData getLastData(Long staffBaseInfoId);
}
