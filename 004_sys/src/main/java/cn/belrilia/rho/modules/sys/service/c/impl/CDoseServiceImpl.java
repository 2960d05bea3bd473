/*
 * Serves radiation-dose monitoring records under read-only transactions: a paged list built with
 * PageHelper and the mapper's dose list query, and a detail lookup by primary key.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.c.CDoseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.service.c.ICDoseService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 辐射剂量 服务实现类
 * </p>
 */
@SuppressWarnings("Duplicates")
@Service
@Transactional(readOnly = true)
public class CDoseServiceImpl extends ServiceImpl<CDoseMapper, CDose> implements ICDoseService {

    @Override
    public PageInfo<CDose> getMonitorList(CDoseQueryParam param) {
        // The page settings apply to the very next query on this thread, so no other query may run
        // between them.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CDose> list = baseMapper.getDoseList(param);
        return new PageInfo<>(list);
    }


    @Override
    public CDose getMonitorDetail(Long baseId) {
        // The argument is used directly as the primary key of the dose record.
        return getById(baseId);
    }
}
