package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCertQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;

/**
 * 变更记录表 服务类
 */
public interface IBCertChangeLogService extends IService<BCertChangeLog> {

    /**
     * 查询列表数据
     *
     * @param param
     * @return
     */
    LayuiGridData<BCertChangeLogVo> getList(BCertChangeLogQueryParam param);

    /**
     * 获取变更记录列表
     * @param param
     * @return
     */
    LayuiGridData<BCertChangeLogVo> getLogList(BCertQueryParam param);
}
