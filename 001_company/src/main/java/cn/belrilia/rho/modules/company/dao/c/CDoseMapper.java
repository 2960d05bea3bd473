/*
 * MyBatis mapper for CDose with one extra query that returns the dose list matching a
 * CDoseQueryParam.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import java.util.List;

public interface CDoseMapper extends BaseMapper<CDose> {

	List<CDose> getDoseList(CDoseQueryParam queryParam);

}
