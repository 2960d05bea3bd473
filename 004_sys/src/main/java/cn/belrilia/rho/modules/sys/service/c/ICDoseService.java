/*
 * Service contract for CDose entities. It adds a paged monitor list, built from a CDoseQueryParam
 * and returned as a PageHelper PageInfo, and a single monitor detail looked up by cid.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * c_dose 服务类
 * </p>
 *
 */
public interface ICDoseService extends IService<CDose> {

    PageInfo<CDose> getMonitorList(CDoseQueryParam param);

    CDose getMonitorDetail(Long cid);
}
