/*
 * Serves paged certificate change-log views. The query parameter supplies page number and size to
 * PageHelper, the mapper runs the filtered query, and the resulting page is wrapped for a Layui
 * grid.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.b.BCertChangeLogMapper;
import cn.belrilia.rho.modules.company.service.b.IBCertChangeLogService;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCertQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 变更记录表 服务实现类
 */
@Service
public class BCertChangeLogServiceImpl extends ServiceImpl<BCertChangeLogMapper, BCertChangeLog> implements IBCertChangeLogService {

    @Override
    public LayuiGridData<BCertChangeLogVo> getList(BCertChangeLogQueryParam param) {
        // startPage binds paging to the current thread and applies it only to the next query, so
        // no other query may run between this call and the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<BCertChangeLogVo> list = baseMapper.getList(param);
        return new LayuiGridData<>((Page<BCertChangeLogVo>) list, param);
    }

    @Override
    public LayuiGridData<BCertChangeLogVo> getLogList(BCertQueryParam param) {
        return null;
    }
}
