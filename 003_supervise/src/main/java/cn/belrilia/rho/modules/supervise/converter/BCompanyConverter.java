/*
 * Declares how company list rows become export rows, singly or as a list; Spring injects the
 * implementation, and INSTANCE gives one for use outside the container.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyExportVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyListVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 机构转换器
 * </p>
 */
@Mapper(componentModel = "spring")
public interface BCompanyConverter {

    BCompanyConverter INSTANCE = Mappers.getMapper(BCompanyConverter.class);

    BCompanyExportVo listVo2ExportVo(BCompanyListVo listVo);

    List<BCompanyExportVo> listVo2ExportVoList(List<BCompanyListVo> listVo);
}
