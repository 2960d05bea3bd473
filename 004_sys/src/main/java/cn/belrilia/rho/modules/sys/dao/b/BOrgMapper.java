/*
 * Data access for the organisation hierarchy: a lookup by id, org lookups by cascade name within a
 * company (one also by address) and a void statement that maintains cascade names.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;

import org.apache.ibatis.annotations.Param;

/**
 * 组织层级(BOrg)表数据库访问层
 *
 */
public interface BOrgMapper extends BaseMapper<BOrg> {

	BOrg getByIdIncludeDel(Long did);

	BOrg getCompanyOrgByCascadeName(@Param("cid") Long cid, @Param("cascadeName") String cascadeName);

	BOrg getMultipleAddressCompanyOrgByCascadeName(@Param("cid") Long cid, @Param("address") String address, @Param("cascadeName") String cascadeName);

	void maintainCascadeName(Long id);
}
