/*
 * Declares the staff edit-parameter-to-entity mapping, usable through Spring injection or the
 * static INSTANCE.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 人员 参数转entity
 * </p>
 */
@Mapper(componentModel = "spring")
public interface CStaffConverter {

    CStaffConverter INSTANCE = Mappers.getMapper(CStaffConverter.class);


    CStaff param2Entity(CStaffEditParam param);
}
