package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

/**
 * 剂量监测 服务类
 */
public interface ICDoseService extends IService<CDose> {

    /**
     * 查询列表数据
     *
     * @param param
     * @return
     */
    LayuiGridData<CDose> getMonitorList(CDoseQueryParam param);

    /**
     * 剂量记录详情
     * @param baseId
     * @return
     */
    CDose getMonitorDetail(Long baseId);
}
