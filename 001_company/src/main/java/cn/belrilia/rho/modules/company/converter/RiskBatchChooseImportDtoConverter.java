package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto1;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto2;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto3;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto4;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto5;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * MapStruct builds the implementation, which copies properties with the same name. The
 * isUsedNonSealedSpecies expression is compiled as Java source and refers to the parameter by its
 * name vo. Renaming that parameter breaks the generated code. Only Boolean.TRUE gives "是"; false
 * and null both give "否".
 */
@Mapper(componentModel = "spring")
public interface RiskBatchChooseImportDtoConverter {

    /**
     * This instance is built by MapStruct outside Spring, so it is a separate object from the
     * injected bean.
     */
    RiskBatchChooseImportDtoConverter INSTANCE = Mappers.getMapper(RiskBatchChooseImportDtoConverter.class);

    /**
     * 风险vo转换为 dot 输出实体
     *
     * @param vo vo
     * @return dto
     */
    RiskBatchChooseExportDto1 voToDto1(RiskDetailSourceVo vo);

    /**
     * 风险vos转换为 dots 输出实体
     *
     * @param vos vos
     * @return dtos
     */
    List<RiskBatchChooseExportDto1> vosToDto1s(List<RiskDetailSourceVo> vos);

    /**
     * dto2
     *
     * @param vo
     * @return
     */
    @Mapping(target = "isUsedNonSealedSpecies",expression = "java(Boolean.TRUE.equals(vo.getIsUsedNonSealedSpecies()) ? \"是\" : \"否\")")
    RiskBatchChooseExportDto2 voToDto2(RiskDetailSourceVo vo);

    /**
     * dto2
     *
     * @param vos
     * @return
     */
    List<RiskBatchChooseExportDto2> vosToDto2s(List<RiskDetailSourceVo> vos);

    /**
     * dto3
     *
     * @param vo
     * @return
     */
    RiskBatchChooseExportDto3 voToDto3(RiskDetailSourceVo vo);

    /**
     * dots3
     *
     * @param vos
     * @return
     */
    List<RiskBatchChooseExportDto3> vosToDto3s(List<RiskDetailSourceVo> vos);

    /**
     * dto4
     *
     * @param vo
     * @return
     */
    RiskBatchChooseExportDto4 voToDto4(RiskDetailSourceVo vo);

    /**
     * dots4
     *
     * @param vos
     * @return
     */
    List<RiskBatchChooseExportDto4> vosToDto4s(List<RiskDetailSourceVo> vos);

    /**
     * dto5
     *
     * @param vo
     * @return
     */
    RiskBatchChooseExportDto5 voToDto5(RiskDetailSourceVo vo);

    /**
     * dots5
     *
     * @param vos
     * @return
     */
    List<RiskBatchChooseExportDto5> vosToDto5s(List<RiskDetailSourceVo> vos);
}
