/*
 * Declares the system module's mappings for areas, log entries, files, table settings and
 * parameters. Properties not listed are matched by name, and the annotations below mark the
 * exceptions.
 */
package cn.belrilia.rho.modules.sys.converter.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysArea;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.entity.sys.SysParam;
import cn.belrilia.rho.modules.sys.entity.sys.SysSettingTable;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogAddParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo2;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface SysConverter {

    /**
     * isLeaf is never filled by this mapping and keeps its default; name is mapped explicitly even
     * though source and target names already match.
     */
    @Mappings({
            @Mapping(target = "isLeaf", ignore = true),
            @Mapping(source = "name", target = "name")
    })
    SysAreaVo area2SysAreaVo(SysArea area);

    /**
     * The four child lists of SysAreaVo2 are not mapped, so a converted area starts without any
     * province, city, area or street list.
     */
    @Mappings({
            @Mapping(target = "streetList", ignore = true),
            @Mapping(target = "provinceList", ignore = true),
            @Mapping(target = "cityList", ignore = true),
            @Mapping(target = "areaList", ignore = true),
    })
    SysAreaVo2 sysAreaVo2SysAreaVo2(SysAreaVo area);

    List<SysAreaVo> area2SysAreaVo(List<SysArea> areaList);

    @Mappings({
            @Mapping(target = "typeStr", ignore = true),
            @Mapping(target = "moduleTypeStr", ignore = true),
    })
    SysLog sysLogDto2SysLog(SysLogAddParam syslog);

    /**
     * fileSize becomes text in the vo; the other file fields keep their names.
     */
    SysFileVo sysFile2SysFileVo(SysFile record);

    List<SysFileVo> sysFile2SysFileVo(List<SysFile> list);

    SysSettingTableVo sysSettingTable2SysSettingTableVo(SysSettingTable record);

    /**
     * The owning userId is taken from the param's loginUserId, the only renamed property in this
     * interface.
     */
    @Mapping(source = "loginUserId", target = "userId")
    SysSettingTable sysSettingTableEditParam2SysSettingTable(SysSettingTableEditParam param);

    SysParamVo sysParam2SysParamVo(SysParam param);

    List<SysParamVo> sysParam2SysParamVo(List<SysParam> list);
}
