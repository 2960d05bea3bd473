/*
 * Lists dose monitoring records one page at a time and loads a single record by id, both inside
 * read-only transactions.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.c.CDoseMapper;
import cn.belrilia.rho.modules.company.service.c.ICDoseService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 剂量监测 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CDoseServiceImpl extends ServiceImpl<CDoseMapper, CDose> implements ICDoseService {

    @Override
    public LayuiGridData<CDose> getMonitorList(CDoseQueryParam param) {
        // The page number and size from the parameter apply only to the getDoseList query that
        // follows on this thread.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CDose> page = (Page<CDose>) baseMapper.getDoseList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public CDose getMonitorDetail(Long baseId) {
        // Loads by primary key through the inherited service method, with no paging or extra
        // filter.
        return this.getById(baseId);
    }
}
