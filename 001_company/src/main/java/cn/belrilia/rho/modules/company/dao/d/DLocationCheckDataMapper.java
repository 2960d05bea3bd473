package cn.belrilia.rho.modules.company.dao.d;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckDataQueryParam;

import java.util.List;

/**
 * <p>Title: DLocationCheckDataMapper</p>
 * <p>Description: 室内场景设备检测数据 </p>
 *
 */
public interface DLocationCheckDataMapper extends BaseMapper<DLocationCheckData> {
    /**
     * 查询检测点数据列表
     *
     * @param param
     * @return
     */
    List<DLocationCheckData> getCheckDataList(DLocationCheckDataQueryParam param);
}
