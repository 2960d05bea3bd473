/*
 * Serves paged health-check lists and single health-check records. Both list methods start
 * PageHelper paging and then run the same mapper query, so PageHelper intercepts that query and
 * returns a Page, which is cast and wrapped with the request param.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.c.CHealthCheckMapper;
import cn.belrilia.rho.modules.supervise.service.c.ICHealthCheckService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class CHealthCheckServiceImpl extends ServiceImpl<CHealthCheckMapper, CHealthCheck> implements ICHealthCheckService {

    @Override
    public LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam param) {
        // PageHelper paging binds to the thread and applies only to the next query, so startPage
        // must stay directly before the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CHealthCheck> page = (Page<CHealthCheck>) baseMapper.getHealthCheckList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public LayuiGridData<CHealthCheck> getListForArchive(CHealthCheckQueryParam param) {
        // Runs the same paged query as getList. Any difference between list and archive views must
        // come from the param's contents.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CHealthCheck> page = (Page<CHealthCheck>) baseMapper.getHealthCheckList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public CHealthCheck getDetailById(Long baseId) {
        // Returns null when no row has this primary key.
        return getById(baseId);
    }
}
