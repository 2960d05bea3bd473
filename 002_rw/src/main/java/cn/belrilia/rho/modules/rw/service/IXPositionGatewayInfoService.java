/*
 * Gateway record service that adds MAC-keyed lookup and a bulk upsert to the generic CRUD service
 * it extends.
 */
package cn.belrilia.rho.modules.rw.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionGatewayInfo;

import java.util.List;

public interface IXPositionGatewayInfoService extends IService<XPositionGatewayInfo> {

    /**
     * 根据mac批量保存或更新
     * @param dataList
     */
    void saveOrUpdateByMac(List<XPositionGatewayInfo> dataList);

    /**
     * 根据mac列表查询
     * @param macs
     * @return
     */
    List<XPositionGatewayInfo> getByMacs(List<String> macs);
}
