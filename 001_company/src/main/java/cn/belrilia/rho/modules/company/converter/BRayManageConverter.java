/*
 * Declares MapStruct mappings from the BRayManage entity to its view object and from the edit
 * parameter to the entity. Callers can inject it as a Spring bean or use INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BRayManageConverter {

	BRayManageConverter INSTANCE = Mappers.getMapper(BRayManageConverter.class);

	BRayManageVo entity2Vo(BRayManage entity);

	BRayManage param2Entity(BRayManageEditParam param);
}
