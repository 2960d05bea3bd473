/*
 * Service contract for CStaffRelocation records, adding one void method that takes a Long cid.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocation;

/**
 * <p>
 * 人员维护变量 服务类
 * </p>
 *
 */
public interface ICStaffRelocationService extends IService<CStaffRelocation> {

    void cleanAllByCid(Long cid);
}
