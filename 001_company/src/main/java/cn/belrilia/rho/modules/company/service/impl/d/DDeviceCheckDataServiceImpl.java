/*
 * Pages device check data rows for a grid: the query parameters carry the page number and size,
 * the mapper runs the filtered query, and the resulting page is wrapped with the parameters as
 * LayuiGridData. Transactions are read-only.
 */
package cn.belrilia.rho.modules.company.service.impl.d;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.d.DDeviceCheckDataMapper;
import cn.belrilia.rho.modules.company.service.d.IDDeviceCheckDataService;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckDataQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 设备检测数据
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class DDeviceCheckDataServiceImpl extends ServiceImpl<DDeviceCheckDataMapper, DDeviceCheckData>
        implements IDDeviceCheckDataService {

    @Override
    public LayuiGridData<DDeviceCheckData> getCheckDataList(DDeviceCheckDataQueryParam param) {
        // PageHelper pages only the next query on this thread and returns it as a Page, so no
        // other query may run before the mapper call and the cast relies on this.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<DDeviceCheckData> page = (Page<DDeviceCheckData>) baseMapper.getCheckDataList(param);
        return new LayuiGridData<>(page, param);
    }
}
