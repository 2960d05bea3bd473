package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

/**
 * <p>
 * 职业健康检查体检信息
 * </p>
 *
 */
public interface ICHealthCheckService extends IService<CHealthCheck> {

    /**
     * 获取健康检查结果列表
     * @param params
     * @return
     */
    LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam params);

    /**
     * 获取健康检查结果列表
     * @param params
     * @return
     */
    LayuiGridData<CHealthCheck> getListForArchive(CHealthCheckQueryParam params);

    /**
     * 通过id获取体检结果信息
     * @param id
     * @return
     */
    CHealthCheck getDetailById(Long id);
}
