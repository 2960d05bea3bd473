/*
 * Answers area lookups over Dubbo, mostly by passing arguments straight to the area service. Two
 * methods add logic. The V2 lookup fills the sibling lists for each level down to the area's own
 * level. The permission analysis loads both areas through this class and then hands them to
 * AreaUtils.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaTreeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo2;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.utils.AreaUtils;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 系统区域 - 接口实现
 */
@DubboService
@RequiredArgsConstructor
public class SysAreaProviderImpl implements ISysAreaProvider {

    private final ISysAreaService sysAreaService;

    private final SysConverter sysConverter;

    @Override
    public SysAreaVo getAreaById(Long areaId) {
        return sysAreaService.getAreaById(areaId);

    }

    @Override
    public SysAreaVo2 getAreaByIdV2(Long areaId) {
        SysAreaVo area = sysAreaService.getAreaById(areaId);
        SysAreaVo2 result = sysConverter.sysAreaVo2SysAreaVo2(area);

        // The converter's result decides whether lists are filled; when it is null, null is
        // returned and no list queries run.
        if (result != null) {
            // The province list always comes from parent id 0L, and each deeper list is added only
            // when the area's level reaches it. Example: a level-3 area gets the province list,
            // the city list (children of provinceId) and the area list (children of cityId), but
            // no street list.
            result.setProvinceList(sysAreaService.getAreaList(0L));

            if (area.getLevel() >= 2) {
                result.setCityList(sysAreaService.getAreaList(area.getProvinceId()));
            }

            if (area.getLevel() >= 3) {
                result.setAreaList(sysAreaService.getAreaList(area.getCityId()));
            }

            if (area.getLevel() >= 4) {
                result.setStreetList(sysAreaService.getAreaList(area.getAreaId()));
            }
        }

        return result;
    }

    @Override
    public String getAreaNameById(Long areaId) {
        return sysAreaService.getAreaNameById(areaId);
    }

    @Override
    public List<SysAreaVo> getAreaList(Long pid) {
        return sysAreaService.getAreaList(pid);
    }

    @Override
    public List<SysAreaTreeVo> getAreaTreeList(Long pid) {
        return sysAreaService.getAreaTreeList(pid);
    }

    @Override
    public String getAreaAddress(Long areaId, String linkCode) {
        return sysAreaService.getAreaAddress(areaId, linkCode);
    }

    @Override
    public String getAreaAddress(Long areaId) {
        return sysAreaService.getAreaAddress(areaId);
    }

    @Override
    public Map<String, Long> getByAreaAddress(List<String> areaAddressList) {
        return sysAreaService.getByAreaAddress(areaAddressList);
    }

    @Override
    public Long getByAreaAddress(String areaAddress) {
        return sysAreaService.getByAreaAddress(areaAddress);
    }

    @Override
    public Integer getLevel(Long areaId) {
        return sysAreaService.getLevel(areaId);
    }

    @Override
    public boolean hasPermission(Long childAreaId, Long parentId) {
        return sysAreaService.hasPermission(childAreaId, parentId);
    }

    @Override
    public SysAreaVo analysisAreaPermissions(Long loginUserAreaId, Long paramAreaId) {
        // Both ids go through this class's getAreaById, so the two areas are fetched in two
        // separate service calls.
        SysAreaVo loginUserArea = getAreaById(loginUserAreaId);
        SysAreaVo paramArea = getAreaById(paramAreaId);

        return AreaUtils.analysisAreaPermissions(loginUserArea, paramArea);
    }

    /**
     * Needs two service calls: getLevel first supplies the area's level, and then the sub-area
     * query receives both the id and that level.
     */
    @Override
    public List<SysAreaVo> getSubAreaByIdAndLevel(Long areaId) {
        // 查询该区域下一层级（ child AreaId）
        return sysAreaService.getSubAreaByIdAndLevel(areaId, getLevel(areaId));
    }
}
