/*
 * Returns one page of dose-registration audit log entries for a certificate, in Layui grid form.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CDoseDataAuditLogMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseDataAuditLog;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataAuditLogService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 计量-报名数据审核日志 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CDoseDataAuditLogServiceImpl extends ServiceImpl<CDoseDataAuditLogMapper, CDoseDataAuditLog> implements ICDoseDataAuditLogService {

    @Override
    public LayuiGridData<DoseDataAuditLogVo> getListForCert(DoseAuditLogQueryParam param) {

        // PageHelper paginates only the next query on this thread, so the mapper call must follow
        // directly. The returned list is then a Page that carries the total, and the cast relies
        // on that when building the grid data.
        PageHelper.startPage(param.getPage(),param.getLimit());
        List<DoseDataAuditLogVo> list = baseMapper.getListForCert(param);
        return new LayuiGridData<>((Page)list,param);
    }
}
