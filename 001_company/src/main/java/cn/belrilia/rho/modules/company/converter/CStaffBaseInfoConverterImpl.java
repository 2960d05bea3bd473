/*
 * Copies staff base-info fields from the entity to the archive list row and from the edit
 * parameter to the entity. The list method maps each element through entity2ArchiveVo, and all
 * three methods return null for a null argument.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CStaffBaseInfoConverterImpl implements CStaffBaseInfoConverter {
	@Override
	public StaffArchiveListVo entity2ArchiveVo(CStaffBaseInfo entity) {
		if ( entity == null ) {
			return null;
		}

		StaffArchiveListVo staffArchiveListVo = new StaffArchiveListVo();

		staffArchiveListVo.setId( entity.getId() );
		staffArchiveListVo.setPhone( entity.getPhone() );
		staffArchiveListVo.setName( entity.getName() );
		staffArchiveListVo.setIdcard( entity.getIdcard() );
		staffArchiveListVo.setSex( entity.getSex() );
		staffArchiveListVo.setBirthday( entity.getBirthday() );
		// age and birthday are copied separately, so the row shows the stored age without
		// recomputing it from birthday.
		staffArchiveListVo.setAge( entity.getAge() );
		staffArchiveListVo.setRaType( entity.getRaType() );
		staffArchiveListVo.setHeadId( entity.getHeadId() );
		staffArchiveListVo.setRayStaffTime( entity.getRayStaffTime() );
		// param2Entity does not set editTime. A row built from a freshly converted entity
		// therefore has no edit time until something else sets it on the entity.
		staffArchiveListVo.setEditTime( entity.getEditTime() );
		staffArchiveListVo.setSource( entity.getSource() );

		return staffArchiveListVo;
	}

	@Override
	public CStaffBaseInfo param2Entity(CStaffBaseInfoEditParam param) {
		if ( param == null ) {
			return null;
		}

		CStaffBaseInfo cStaffBaseInfo = new CStaffBaseInfo();

		cStaffBaseInfo.setId( param.getId() );
		cStaffBaseInfo.setName( param.getName() );
		cStaffBaseInfo.setPhone( param.getPhone() );
		cStaffBaseInfo.setIdcard( param.getIdcard() );
		cStaffBaseInfo.setSex( param.getSex() );
		cStaffBaseInfo.setAge( param.getAge() );
		cStaffBaseInfo.setBirthday( param.getBirthday() );
		cStaffBaseInfo.setRaType( param.getRaType() );
		cStaffBaseInfo.setHeadId( param.getHeadId() );
		cStaffBaseInfo.setRayStaffTime( param.getRayStaffTime() );
		cStaffBaseInfo.setSource( param.getSource() );

		return cStaffBaseInfo;
	}

	@Override
	public List<StaffArchiveListVo> entityList2VoList(List<CStaffBaseInfo> list) {
		if ( list == null ) {
			return null;
		}

		// The list is sized to the input and kept in input order. Null elements map to null
		// entries, and an empty list maps to an empty list.
		List<StaffArchiveListVo> list1 = new ArrayList<StaffArchiveListVo>( list.size() );
		for ( CStaffBaseInfo cStaffBaseInfo : list ) {
			list1.add( entity2ArchiveVo( cStaffBaseInfo ) );
		}

		return list1;
	}
}
