/*
 * Builds a new BLiveness from the edit parameter by copying id, cid, name, data1, data2 and type
 * directly. A null parameter yields null, and no field is converted or checked.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BLiveness;
import cn.belrilia.rho.modules.sys.model.b.param.BLivenessEditParam;

import org.springframework.stereotype.Component;

@Component
public class BLivenessConverterImpl implements BLivenessConverter {
	@Override
	public BLiveness editParam2Entity(BLivenessEditParam param) {
		if ( param == null ) {
			return null;
		}

		BLiveness bLiveness = new BLiveness();

		bLiveness.setId( param.getId() );
		bLiveness.setCid( param.getCid() );
		bLiveness.setName( param.getName() );
		bLiveness.setData1( param.getData1() );
		bLiveness.setData2( param.getData2() );
		bLiveness.setType( param.getType() );

		return bLiveness;
	}
}
