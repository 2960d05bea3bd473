/*
 * MyBatis mapper for staff relocation rows, adding one void statement keyed by cid.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocation;

/**
 * 人员调动Mapper接口
 **/
public interface CStaffRelocationMapper extends BaseMapper<CStaffRelocation> {

    /**
     * Void, so callers get no count of the rows affected for the cid.
     */
    void cleanAllByCid(Long cid);

}
