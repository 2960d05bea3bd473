/*
 * Implements BOrgConverter by copying properties directly. The list method reuses entity2Vo for
 * each element, and every method returns null for a null argument.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BOrgConverterImpl implements BOrgConverter {

	@Override
	public BOrgVo entity2Vo(BOrg entity) {
		if ( entity == null ) {
			return null;
		}

		BOrgVo bOrgVo = new BOrgVo();

		// subCid is not copied to the view object, although param2Entity sets it. editTime and
		// createDate travel only from entity to view, never from the parameter.
		bOrgVo.setId( entity.getId() );
		bOrgVo.setCid( entity.getCid() );
		bOrgVo.setPid( entity.getPid() );
		bOrgVo.setName( entity.getName() );
		bOrgVo.setCascadeId( entity.getCascadeId() );
		bOrgVo.setEditTime( entity.getEditTime() );
		bOrgVo.setCreateDate( entity.getCreateDate() );

		return bOrgVo;
	}

	@Override
	public List<BOrgVo> entityList2VoList(List<BOrg> entityList) {
		if ( entityList == null ) {
			return null;
		}

		// The result list is sized to the input and keeps its order. A null element becomes a null
		// entry because entity2Vo returns null for it, and an empty input gives an empty list.
		List<BOrgVo> list = new ArrayList<BOrgVo>( entityList.size() );
		for ( BOrg bOrg : entityList ) {
			list.add( entity2Vo( bOrg ) );
		}

		return list;
	}

	@Override
	public BOrg param2Entity(BOrgEditParam param) {
		if ( param == null ) {
			return null;
		}

		BOrg bOrg = new BOrg();

		bOrg.setId( param.getId() );
		bOrg.setCid( param.getCid() );
		bOrg.setSubCid( param.getSubCid() );
		bOrg.setPid( param.getPid() );
		bOrg.setName( param.getName() );
		bOrg.setCascadeId( param.getCascadeId() );

		return bOrg;
	}
}
