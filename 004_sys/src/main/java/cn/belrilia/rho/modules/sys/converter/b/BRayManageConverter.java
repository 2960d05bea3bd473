/*
 * Declares conversions for BRayManage: entity to BRayManageVo view, and BRayManageEditParam back
 * to the entity. INSTANCE gives a mapper for code not wired by Spring.
 */
package cn.belrilia.rho.modules.sys.converter.b;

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
