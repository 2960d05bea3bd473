package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;

import java.util.List;

/**
 * <p>Title: EdeviceSourceMapper</p>
 * <p>Description: 设备源Mapper </p>
 *
 */
public interface EdeviceSourceMapper extends BaseMapper<EDeviceSource> {

    /**
     * 查询统计数据的明细信息（获取源的明细返回值）
     *
     * @param eId 关联设备室的id
     * @return
     */
    List<HomeData42Detail1> getHomeData42Detail(Long eId);
}
