/*
 * Serves the system log grid with one paged query over the log table. The query filters on
 * whichever of resource, module type, type and company id are set, orders newest first, and wraps
 * the result as LayuiGridData.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.sys.SysLogMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogListParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysLogService;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;

/**
 * <p> 系统日志 服务实现类 </p >
 */
@Service
public class SysLogServiceImpl extends ServiceImpl<SysLogMapper, SysLog> implements ISysLogService {

    @Override
    public LayuiGridData<SysLog> getLogListData(SysLogListParam param) {
        // startPage applies to the next query on this thread, which is the list below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Each eq is added only when its value is non-null, so an empty param lists all logs. The
        // cast holds because PageHelper returns a Page for the intercepted query.
        Page<SysLog> page = (Page<SysLog>) this.list(Wrappers.lambdaQuery(SysLog.class)
                .eq(param.getResource() != null, SysLog::getResource, param.getResource())
                .eq(param.getModuleType() != null, SysLog::getModuleType, param.getModuleType())
                .eq(param.getType() != null, SysLog::getType, param.getType())
                .eq(param.getCid() != null, SysLog::getCid, param.getCid())
                .orderByDesc(SysLog::getCreateDate));
        // Builds the grid result from the page, which carries the total, and the request param.
        return new LayuiGridData<>(page, param);
    }
}
