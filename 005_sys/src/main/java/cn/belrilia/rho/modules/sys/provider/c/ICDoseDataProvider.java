package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;

import com.github.pagehelper.PageInfo;

/**
 * 剂量数据 提供者
 *
 */
public interface ICDoseDataProvider {

    /**
     * 获取档案上用到的剂量
     *
     * @param dto
     * @return
     */
    PageInfo<CDoseDataVo> getDoseListForArchive(CDoseQueryParam dto);


    /**
     * 获得剂量修改列表
     *
     * @param dto
     * @return
     */
    PageInfo<CDoseData> getDoseDataList(CDoseQueryParam dto);

    /**
     * 超阈值剂量数据
     *
     * @param dto
     * @return
     */
    PageInfo<CDoseData> getOverDoseDataList(CDoseQueryParam dto);

    /**
     * 首页 剂量异常信息统计
     *
     * @param companyId
     * @return
     */
    HomeData34 getHomeData34(Long companyId);

    /**
     * 大屏 剂量异常信息统计
     *
     * @param companyId
     * @return
     */
    CDoseBigStatisticsVo getBigDoseStatisticsData(Long companyId);

    /**
     * Keyed by staff id rather than by a dose record id, and returns a single CDoseData, so one
     * staff maps to at most one result.
     */
    CDoseData getLastData(Long staffId);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it into boolean throws
     * NullPointerException if null comes back.
     */
    Boolean updateById(CDoseData dataDB);
}
