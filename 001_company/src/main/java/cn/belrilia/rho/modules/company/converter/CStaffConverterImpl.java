/*
 * Builds a new CStaff from the edit parameter by copying each property directly. That includes the
 * baseId, cid and orgId links, post status and dates, the ifRaManager flag and source. A null
 * parameter yields null.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

import org.springframework.stereotype.Component;

@Component
public class CStaffConverterImpl implements CStaffConverter {
	@Override
	public CStaff param2Entity(CStaffEditParam param) {
		if ( param == null ) {
			return null;
		}

		CStaff cStaff = new CStaff();

		cStaff.setId( param.getId() );
		cStaff.setBaseId( param.getBaseId() );
		cStaff.setCid( param.getCid() );
		cStaff.setOrgId( param.getOrgId() );
		cStaff.setWorkNo( param.getWorkNo() );
		cStaff.setPost( param.getPost() );
		cStaff.setPostStatus( param.getPostStatus() );
		cStaff.setStaffType( param.getStaffType() );
		// The four time fields are copied as given with no ordering check, so a departure time
		// earlier than the start time passes through unchanged.
		cStaff.setPostStartTime( param.getPostStartTime() );
		cStaff.setPostDepartureTime( param.getPostDepartureTime() );
		cStaff.setTpPostDepartureTime( param.getTpPostDepartureTime() );
		cStaff.setPrePostStartTime( param.getPrePostStartTime() );
		cStaff.setIfRaManager( param.getIfRaManager() );
		cStaff.setManagerPostStatus( param.getManagerPostStatus() );
		cStaff.setSource( param.getSource() );

		return cStaff;
	}
}
