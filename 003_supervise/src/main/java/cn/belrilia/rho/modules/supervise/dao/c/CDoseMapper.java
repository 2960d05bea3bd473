/*
 * Mapper over CDose rows that adds one list query filtered by CDoseQueryParam, the same filter
 * type CDoseDataMapper uses.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import java.util.List;

public interface CDoseMapper extends BaseMapper<CDose> {


	List<CDose> getDoseList(CDoseQueryParam param);
}
