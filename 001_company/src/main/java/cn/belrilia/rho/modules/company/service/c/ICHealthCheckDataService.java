package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.company.model.home.HomeData33;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

/**
 * 体检结果 服务类
 */
public interface ICHealthCheckDataService extends IService<CHealthCheckData> {

    /**
     * 查询列表数据
     *
     * @param param
     * @return
     */
    LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam param);

    /**
     * 查看体检记录
     * @param param
     * @return
     */
    LayuiGridData<CHealthCheckData> getListForArchive(CHealthCheckQueryParam param);

    /**
     * 获取图表数据
     * @param cid
     * @return
     */
    HomeData33 getHomeData33(Long cid);

    /**
     * 根据人员id获取最新的体检信息
     * @param staffBaseInfoId
     * @return
     */
    CHealthCheckData getLastData(Long staffBaseInfoId);
}
