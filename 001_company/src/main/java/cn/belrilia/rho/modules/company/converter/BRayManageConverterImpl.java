/*
 * Copies BRayManage fields to its view object and from its edit parameter one at a time. Both
 * methods return null for null input.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

import org.springframework.stereotype.Component;

@Component
public class BRayManageConverterImpl implements BRayManageConverter {

	@Override
	public BRayManageVo entity2Vo(BRayManage entity) {
		if ( entity == null ) {
			return null;
		}

		BRayManageVo bRayManageVo = new BRayManageVo();

		bRayManageVo.setId( entity.getId() );
		bRayManageVo.setCid( entity.getCid() );
		bRayManageVo.setName( entity.getName() );
		// staffId and staffName reach the view object from the entity. param2Entity does not set
		// them, so an entity built from an edit parameter carries no staff link.
		bRayManageVo.setStaffId( entity.getStaffId() );
		bRayManageVo.setStaffName( entity.getStaffName() );
		bRayManageVo.setTel( entity.getTel() );
		bRayManageVo.setFile( entity.getFile() );
		bRayManageVo.setOrgIds( entity.getOrgIds() );
		bRayManageVo.setOrgNames( entity.getOrgNames() );
		bRayManageVo.setEditTime( entity.getEditTime() );

		return bRayManageVo;
	}

	@Override
	public BRayManage param2Entity(BRayManageEditParam param) {
		if ( param == null ) {
			return null;
		}

		BRayManage bRayManage = new BRayManage();

		bRayManage.setId( param.getId() );
		bRayManage.setCid( param.getCid() );
		bRayManage.setName( param.getName() );
		bRayManage.setTel( param.getTel() );
		bRayManage.setFile( param.getFile() );
		bRayManage.setOrgIds( param.getOrgIds() );
		bRayManage.setOrgNames( param.getOrgNames() );
		// editTime is copied from the parameter as sent rather than stamped here, so the entity
		// gets whatever time the caller supplies, including null.
		bRayManage.setEditTime( param.getEditTime() );

		return bRayManage;
	}
}
