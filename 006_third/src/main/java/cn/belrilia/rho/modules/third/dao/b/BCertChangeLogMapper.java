/*
 * MyBatis mapper for certificate change-log rows. BaseMapper supplies generic CRUD, and three
 * custom statements each take a CompanySyncParam and return nothing.
 */
package cn.belrilia.rho.modules.third.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;

/**
 * <p>
 * 企业证书数据变更记录表 Mapper 接口
 * </p>
 */
public interface BCertChangeLogMapper extends BaseMapper<BCertChangeLog> {

	void addWandaChangeLog(CompanySyncParam companySimpleInfoVo);

	void updateWandaChangeLog(CompanySyncParam companySimpleInfoVo);

	void updateChangeLogCertId(CompanySyncParam companySyncParam);
}
