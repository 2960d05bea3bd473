/*
 * MyBatis mapper for dose check headers, adding one filtered list query.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import java.util.List;

/**
 * c_dose - 剂量检测Mapper接口
 **/
public interface CDoseMapper extends BaseMapper<CDose> {
    /**
     * Filtered by CDoseQueryParam, the same parameter type the dose data list queries use.
     */
    List<CDose> getDoseList(CDoseQueryParam param);
}
