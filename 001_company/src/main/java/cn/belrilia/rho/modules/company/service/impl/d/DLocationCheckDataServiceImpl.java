/*
 * Pages department check data rows for a grid: page number and size come from the query
 * parameters, the mapper runs the filtered query, and the page is wrapped with the parameters as
 * LayuiGridData. Transactions are read-only.
 */
package cn.belrilia.rho.modules.company.service.impl.d;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.d.DLocationCheckDataMapper;
import cn.belrilia.rho.modules.company.service.d.IDLocationCheckDataService;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckDataQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 科室检测数据
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class DLocationCheckDataServiceImpl extends ServiceImpl<DLocationCheckDataMapper, DLocationCheckData>
        implements IDLocationCheckDataService {

    @Override
    public LayuiGridData<DLocationCheckData> getCheckDataList(DLocationCheckDataQueryParam param) {
        // Keep directly before the mapper call: PageHelper pages only the next query on this
        // thread, and its Page result is what makes the cast below work.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<DLocationCheckData> page = (Page<DLocationCheckData>) baseMapper.getCheckDataList(param);
        return new LayuiGridData<>(page, param);
    }
}
