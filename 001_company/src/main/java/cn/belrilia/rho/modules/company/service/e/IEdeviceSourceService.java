/*
 * Service contract for radioactive source records, with lookup and deletion keyed by device id,
 * plus a List of HomeData42Detail1 rows for one company id.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;

import java.util.List;

/**
 * <p>
 * 放射源信息表 服务类
 * </p>
 *
 */
public interface IEdeviceSourceService extends IService<EDeviceSource> {
    EDeviceSource getDeviceSourceByDid(Long deviceId);
    void delDeviceSourceByDid(Long deviceId);
    /**
     * Has the same signature as getHomeData42Detail1s in the sealed source service.
     */
    List<HomeData42Detail1> getHomeData42Detail1s(Long companyId);
}
