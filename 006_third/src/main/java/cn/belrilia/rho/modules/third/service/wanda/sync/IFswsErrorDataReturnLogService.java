package cn.belrilia.rho.modules.third.service.wanda.sync;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;

/**
 * <p>
 * 万达同步错误数据回传日志 服务类
 * </p>
 */
public interface IFswsErrorDataReturnLogService extends IService<FswsErrorDataReturnLog> {

}
