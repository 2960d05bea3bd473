package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.c.vo.CHealthCheckDataVo;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

/**
 * <p>
 * 职业健康检查体检数据
 * </p>
 *
 */
public interface ICHealthCheckDataService extends IService<CHealthCheckData> {

    /**
     * 获取个人检查结果列表
     * @param params
     * @return
     */
    LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam params);



    /**
     * 获取健康检查结果列表
     * @param params
     * @return
     */
    LayuiGridData<CHealthCheckDataVo> getListForArchive(CHealthCheckQueryParam params);

}
