/*
 * Service contract for detailed location check result rows: the generic IService operations over
 * DLocationCheckData, plus one filtered query whose rows are shaped for a Layui table.
 */
package cn.belrilia.rho.modules.company.service.d;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckDataQueryParam;

/**
 * <p>
 * 设备位置检测结果详细数据表 服务类
 * </p>
 *
 */
public interface IDLocationCheckDataService extends IService<DLocationCheckData> {
    LayuiGridData<DLocationCheckData> getCheckDataList(DLocationCheckDataQueryParam param);
}
