package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;

/**
 * 证照更新日志表 服务类
 *
 */
public interface IBCertChangeLogService extends IService<BCertChangeLog> {
    /**
     * 获取证照变更日志的分页列表
     *
     * @param param 查询条件
     * @return 分页数据
     */
    LayuiGridData<BCertChangeLogVo> getList(BCertChangeLogQueryParam param);
}
