package cn.belrilia.rho.modules.third.service.wanda.sync.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.third.dao.wanda.FswsErrorDataReturnLogMapper;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 万达同步错误数据回传日志 服务实现类
 * </p>
 */
@Service
public class FswsErrorDataReturnLogServiceImpl extends ServiceImpl<FswsErrorDataReturnLogMapper, FswsErrorDataReturnLog> implements IFswsErrorDataReturnLogService {

}
