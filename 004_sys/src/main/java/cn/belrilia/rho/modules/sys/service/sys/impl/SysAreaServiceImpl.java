/*
 * Serves administrative-area rows at up to four levels (province, city, district, street): single
 * lookups, child lists with leaf flags, tree nodes, joined address strings, and reverse lookup
 * from ">"-separated address text. Id lookups go through the cached getAreaById, fetched as a
 * Spring bean rather than called on this, because a self-call on this skips the @Cacheable proxy.
 * A child list takes two queries: one for the children, then one batch query for their children to
 * set leaf flags. Reverse lookups try the deepest given level first and fall back to shallower
 * ones.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.dao.sys.SysAreaMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysArea;
import cn.belrilia.rho.modules.sys.model.sys.param.SysAreaParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaTreeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * <p> 行政区域 服务实现类 </p >
 */
@Service
@RequiredArgsConstructor
public class SysAreaServiceImpl extends ServiceImpl<SysAreaMapper, SysArea> implements ISysAreaService {

    /**
     * Turns SysArea entities, singly or as lists, into SysAreaVo objects for every read path here.
     */
    private final SysConverter sysConverter;

    /**
     * Results go to cache "area=24", keyed by id. Null ids skip the cache, and null results are
     * not stored, so a missing id reaches the database on every call.
     */
    @Override
    @Cacheable(value = "area=24", key = "#areaId",
            unless = "#result == null",
            condition = "#areaId != null")
    public SysAreaVo getAreaById(Long areaId) {
        // The cache condition only skips caching, so the method still runs for a null id and needs
        // this guard.
        if (areaId == null) {
            return null;
        }
        return sysConverter.area2SysAreaVo(super.getById(areaId));
    }

    @Override
    public String getAreaNameById(Long areaId) {
        // Reads the entity through getById rather than the cached getAreaById, and gives null when
        // no row matches.
        SysArea area = SpringUtils.getBean(this.getClass()).getById(areaId);
        return area != null ? area.getName() : null;
    }

    @Override
    public List<SysAreaVo> getAreaList(Long pid) {
        // A null parent means the top level, whose rows have parent_id 0.
        pid = pid == null ? 0L : pid;
        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().eq("parent_id", pid)
                .eq("is_valid", Constant.ACTIVE_YES).select("id", "parent_id", "name", "level",
                        "province_id", "province_name", "city_id", "city_name",
                        "area_id", "area_name", "street_id", "street_name", "lng", "lat"
                );

        List<SysAreaVo> rst = sysConverter.area2SysAreaVo(this.list(queryWrapper));

        // Map<Pid, List<SysAreaVo>>
        Map<Long, List<SysAreaVo>> map = this.getAreaMapByPidList(rst.stream().map(SysAreaVo::getId).collect(Collectors.toList()));
        // peek is used only for its setter side effect; the collected list is thrown away. Because
        // rst holds the same objects, the flags show in the result. Example: for ids [11, 12]
        // where only 11 has valid children, 11 gets isLeaf false and 12 gets true.
        rst.stream().peek(i -> i.setIsLeaf(!map.containsKey(i.getId())))
                .collect(Collectors.toList());

        return rst;
    }

    @Override
    public List<SysAreaTreeVo> getAreaTreeList(Long pid) {
        // A null pid returns a single root node built from the row with id 0. That row must exist,
        // since its fields are read with no null check.
        if (pid == null) {
            pid = 0L;
            SysAreaVo sysArea = SpringUtils.getBean(this.getClass()).getAreaById(pid);
            SysAreaTreeVo sysAreaTreeDto = new SysAreaTreeVo();
            sysAreaTreeDto.setId(sysArea.getId());
            sysAreaTreeDto.setName(sysArea.getName());
            // Level 4 (street) is the lowest level, so only those nodes are marked as having no
            // children.
            sysAreaTreeDto.setIsParent(sysArea.getLevel() != 4);
            sysAreaTreeDto.setParentId(sysArea.getParentId());
            sysAreaTreeDto.setAreaLevel(sysArea.getLevel());
            return Collections.singletonList(sysAreaTreeDto);
        }
        return baseMapper.getAreaTreeList(pid);
    }

    /**
     * Builds the address from the name columns on the row itself, not by walking parents. The
     * level decides how many parts are joined. Example: a level-3 row with linkCode ">" gives
     * "Province>City>District".
     */
    @Override
    public String getAreaAddress(Long areaId, String linkCode) {
        if (areaId == null) {
            return "";
        }

        SysAreaVo sysArea = SpringUtils.getBean(this.getClass()).getAreaById(areaId);
        if (sysArea == null) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        if (sysArea.getLevel() >= 1) {
            result.append(sysArea.getProvinceName());
        }
        if (sysArea.getLevel() >= 2) {
            result.append(linkCode).append(sysArea.getCityName());
        }
        if (sysArea.getLevel() >= 3) {
            result.append(linkCode).append(sysArea.getAreaName());
        }
        if (sysArea.getLevel() >= 4) {
            result.append(linkCode).append(sysArea.getStreetName());
        }
        return result.toString();
    }

    @Override
    public String getAreaAddress(Long areaId) {
        // The default separator ">" matches the split in getByAreaAddress, so addresses built here
        // can be looked up again.
        return this.getAreaAddress(areaId, ">");
    }

    @Override
    public Map<String, Long> getByAreaAddress(List<String> areaAddressList) {
        // Runs one lookup, and its fallback queries, for each string. Duplicate strings share one
        // key, and unmatched strings map to null.
        Map<String, Long> map = new HashMap<String, Long>(areaAddressList.size());
        areaAddressList.forEach(record -> map.put(record, getByAreaAddress(record)));
        return map;
    }

    @Override
    public Long getByAreaAddress(String areaAddress) {
        // One to four parts choose the matching overload. Any other count leaves area null. An
        // empty string splits into one empty part and is looked up as a province name.
        String[] split = areaAddress.split(">");
        int length = split.length;
        SysArea area = null;
        if (length == 1) {
            area = this.getAreaByName(split[0]);
        }
        if (length == 2) {
            area = this.getAreaByName(split[0], split[1]);
        }
        if (length == 3) {
            area = this.getAreaByName(split[0], split[1], split[2]);
        }
        if (length == 4) {
            area = this.getAreaByName(split[0], split[1], split[2], split[3]);
        }
        return area != null ? area.getId() : null;
    }

    @Override
    public Integer getLevel(Long areaId) {
        SysAreaVo area = SpringUtils.getBean(this.getClass()).getAreaById(areaId);
        return area == null ? null : area.getLevel();
    }

    @Override
    public boolean hasPermission(Long childAreaId, Long parentId) {
        // A null child or a parent id of 0 (the top level) always passes, and so does a child id
        // with no row. Otherwise parentId must equal one of the ancestor id columns on the child
        // row. Example: a child whose cityId is 3201 passes for parentId 3201.
        if (childAreaId == null || Long.valueOf(0L).equals(parentId)) {
            return true;
        }
        SysAreaVo area = SpringUtils.getBean(this.getClass()).getAreaById(childAreaId);
        if (area == null) {
            return true;
        }
        return parentId != null && (parentId.equals(area.getProvinceId())
                || parentId.equals(area.getCityId())
                || parentId.equals(area.getAreaId())
                || parentId.equals(area.getStreetId()));
    }

    @Override
    public List<SysAreaVo> getSubAreaByIdAndLevel(Long areaId, Integer level) {
        // Delegates to the mapper's query for sub-areas of the given id and level.
        return baseMapper.getSubAreaByIdAndLevel(areaId, level);
    }

    @Override
    public Map<Long, SysAreaVo> getAreaMapByIdList(List<Long> idList) {
        // An empty list returns early, so no query is built with an empty IN list.
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyMap();
        }

        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().in("id", idList)
                .eq("is_valid", Constant.ACTIVE_YES).select("id", "parent_id", "name", "level",
                        "province_id", "province_name", "city_id", "city_name",
                        "area_id", "area_name", "street_id", "street_name", "lng", "lat"
                );

        List<SysArea> sysAreaList = this.list(queryWrapper);
        if (CollUtil.isEmpty(sysAreaList)) {
            return Collections.emptyMap();
        }

        List<SysAreaVo> list = sysConverter.area2SysAreaVo(sysAreaList);
        // Rows are keyed by id, and on duplicate ids the first row is kept. Ids with no valid row
        // are simply missing from the map.
        return list.stream().collect(Collectors.toMap(SysAreaVo::getId, item -> item, (v1, v2) -> v1));
    }

    /**
     * @param pidList 父ID列表
     * @return Map<父ID, 子列表>
     */
    @Override
    public Map<Long, List<SysAreaVo>> getAreaMapByPidList(List<Long> pidList) {
        if (CollUtil.isEmpty(pidList)) {
            return Collections.emptyMap();
        }

        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().in("parent_id", pidList)
                .eq("is_valid", Constant.ACTIVE_YES).select("id", "parent_id", "name", "level",
                        "province_id", "province_name", "city_id", "city_name",
                        "area_id", "area_name", "street_id", "street_name", "lng", "lat"
                );

        List<SysArea> sysAreaList = this.list(queryWrapper);
        if (CollUtil.isEmpty(sysAreaList)) {
            return Collections.emptyMap();
        }

        List<SysAreaVo> list = sysConverter.area2SysAreaVo(sysAreaList);
        // Groups children by parent id. A parent with no valid children gets no key, and
        // getAreaList uses that to mark leaves.
        return list.stream().collect(Collectors.groupingBy(SysAreaVo::getParentId));
    }

    @Override
    public SysArea getByNameAndLevel(SysAreaParam areaParam) {
        // Delegates the name-and-level match to the mapper.
        return baseMapper.getByNameAndLevel(areaParam);
    }

    /**
     * The final fallback matches on province_name at level 1. If no province matches, the whole
     * lookup returns null.
     */
    private SysArea getAreaByName(String provinceName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().eq("province_name", provinceName)
                .eq("level", 1)
                .eq("is_valid", Constant.ACTIVE_YES)
                .select("id", "parent_id", "name", "level", "province_id", "province_name");
        return this.getOne(queryWrapper);
    }

    private SysArea getAreaByName(String provinceName, String cityName) {
        // Matches the city on its own name column with no level filter. If none matches it falls
        // back to the province, so "A>B" with no city B resolves to province A.
        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().eq("province_name", provinceName)
                .eq("name", cityName)
                .eq("is_valid", Constant.ACTIVE_YES)
                .select("id", "parent_id", "name", "level", "province_id", "province_name", "city_id", "city_name");
        SysArea area = this.getOne(queryWrapper);
        return area != null ? area : this.getAreaByName(provinceName);
    }

    private SysArea getAreaByName(String provinceName,
                                  String cityName,
                                  String areaName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().eq("province_name", provinceName)
                .eq("city_name", cityName)
                .eq("name", areaName)
                .eq("is_valid", Constant.ACTIVE_YES)
                .select("id", "parent_id", "name", "level", "province_id", "province_name", "city_id", "city_name", "area_id", "area_name");
        SysArea area = this.getOne(queryWrapper);
        // When the district does not match, the search falls back through city and then province.
        return area != null ? area : this.getAreaByName(provinceName, cityName);
    }

    private SysArea getAreaByName(String provinceName,
                                  String cityName,
                                  String areaName,
                                  String streetName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.<SysArea>query().eq("province_name", provinceName)
                .eq("city_name", cityName)
                .eq("area_name", areaName)
                .eq("name", streetName)
                .eq("is_valid", Constant.ACTIVE_YES)
                .select("id", "parent_id", "name", "level", "province_id", "province_name", "city_id", "city_name", "area_id", "area_name", "street_id", "street_name");
        SysArea area = this.getOne(queryWrapper);
        // When the street does not match, the search falls back through district, city and
        // province, in that order.
        return area != null ? area : this.getAreaByName(provinceName, cityName, areaName);
    }
}
