/*
 * Declares the MapStruct contract that turns a staff edit parameter into a staff entity, available
 * as a Spring bean or through the static INSTANCE.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 员工信息表(CStaff)转换器
 * </p>
 *
 */
@Mapper(componentModel = "spring")
public interface CStaffConverter {

    CStaffConverter INSTANCE = Mappers.getMapper(CStaffConverter.class);

    CStaff param2Entity(CStaffEditParam param);
}
