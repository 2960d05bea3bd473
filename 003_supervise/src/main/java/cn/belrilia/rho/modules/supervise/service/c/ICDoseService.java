package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

/**
 * <p>
 * 个人剂量信息 服务类
 * </p>
 *
 */
public interface ICDoseService extends IService<CDose> {

    /**
     * 获取个人剂量信息列表
     * @param param
     * @return
     */
    LayuiGridData<CDose> getMonitorList(CDoseQueryParam param);

    /**
     * 获取个人剂量信息详情
     * @param id
     * @return
     */
    CDose getMonitorDetail(Long id);
}
