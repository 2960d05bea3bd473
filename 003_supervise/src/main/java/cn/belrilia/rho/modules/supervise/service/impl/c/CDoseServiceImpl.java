/*
 * Dose monitoring list and detail. The list is paged with PageHelper from the param's page and
 * limit and returned as LayuiGridData; the detail is a primary-key lookup.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.c.CDoseMapper;
import cn.belrilia.rho.modules.supervise.service.c.ICDoseService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：剂量管理接口实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CDoseServiceImpl extends ServiceImpl<CDoseMapper, CDose> implements ICDoseService {
    /**
     * 获取监测列表
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CDose> getMonitorList(CDoseQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // This must be the first query on this thread after startPage, because the thread-local
        // paging applies to it and turns its result into the Page cast here.
        Page<CDose> page = (Page<CDose>) baseMapper.getDoseList(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * 获取监测详情
     *
     * @param baseId
     * @return
     */
    @Override
    public CDose getMonitorDetail(Long baseId) {
        // The baseId argument is used as the CDose primary key, and getById returns null when no
        // row matches.
        return getById(baseId);
    }
}
