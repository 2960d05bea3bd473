/*
 * Lists business operation log rows for one business id, paged or not, and saves or updates single
 * entries. Paging works by setting a thread-bound PageHelper page just before getListData runs the
 * mapper query. The plugin then returns a Page, which the cast relies on. Both list methods return
 * null when no business id is given.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.sys.SysBusinessOperateLogMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysBusinessOperateLogService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p> 业务操作日志表 服务实现类 </p >
 */
@Service
public class SysBusinessOperateLogServiceImpl extends ServiceImpl<SysBusinessOperateLogMapper, SysBusinessOperateLog> implements ISysBusinessOperateLogService {

    @Override
    public Page<SysBusinessOperateLog> getPageListData(SysBusinessOperateLogParam param) {
        if (param.getBusinessId() == null) {
            return null;
        }
        // The business-id check comes first, so a null return never leaves a pending page setting
        // on the thread for some later query.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return (Page<SysBusinessOperateLog>) this.getListData(param);
    }

    @Override
    public List<SysBusinessOperateLog> getListData(SysBusinessOperateLogParam param) {
        if (param.getBusinessId() == null) {
            return null;
        }
        // The same mapper query serves both paged and unpaged callers.
        return baseMapper.getPageListData(param);
    }

    @Transactional(readOnly = false)
    @Override
    public void addOrUpdateLog(SysBusinessOperateLog sysBusinessOperateLog) {
        // Writes through the inherited saveOrUpdate inside a read-write transaction.
        this.saveOrUpdate(sysBusinessOperateLog);
    }
}
