/*
 * Service contract for administrative areas, built on the generic IService. It offers lookups by
 * id, by parent, by address text and by level, plus batch forms that return maps.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysArea;
import cn.belrilia.rho.modules.sys.model.sys.param.SysAreaParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaTreeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;

import java.util.List;
import java.util.Map;

/**
 * <p> 行政区域 服务类 </p >
 */
public interface ISysAreaService extends IService<SysArea> {

    SysAreaVo getAreaById(Long areaId);

    String getAreaNameById(Long areaId);

    List<SysAreaVo> getAreaList(Long pid);

    List<SysAreaTreeVo> getAreaTreeList(Long pid);

    /**
     * 区域全称，各级名称以linkCode连接
     */
    String getAreaAddress(Long areaId, String linkCode);

    /**
     * 区域全称，各级名称以">"连接
     */
    String getAreaAddress(Long areaId);

    /**
     * Batch form of the single-address lookup below; it takes many address strings and returns a
     * map keyed by String.
     */
    Map<String, Long> getByAreaAddress(List<String> areaAddressList);

    Long getByAreaAddress(String areaAddress);

    Integer getLevel(Long areaId);

    /**
     * Argument order is child area first, then parent.
     */
    boolean hasPermission(Long childAreaId, Long parentId);

    List<SysAreaVo> getSubAreaByIdAndLevel(Long areaId, Integer level);

    /**
     * Resolves many ids in one call, keyed by area id.
     */
    Map<Long, SysAreaVo> getAreaMapByIdList(List<Long> idList);

    /**
     * @param pidList 父ID列表
     * @return Map<父ID, 子列表>
     */
    Map<Long, List<SysAreaVo>> getAreaMapByPidList(List<Long> pidList);

    /**
     * Filters by the name and level carried in a SysAreaParam.
     */
    SysArea getByNameAndLevel(SysAreaParam areaParam);
}
