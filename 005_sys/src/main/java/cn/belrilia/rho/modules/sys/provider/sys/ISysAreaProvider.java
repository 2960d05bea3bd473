/*
 * Area lookup contract covering single areas by id (in two view shapes or as a name), area lists
 * and trees below an id, and address strings built from an area. It also covers reverse lookup
 * from address names to ids and user area permission checks.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaTreeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo2;

import java.util.List;
import java.util.Map;

public interface ISysAreaProvider {

    SysAreaVo getAreaById(Long areaId);

    SysAreaVo2 getAreaByIdV2(Long areaId);
    
    String getAreaNameById(Long areaId);

    List<SysAreaVo> getAreaList(Long id);

    List<SysAreaTreeVo> getAreaTreeList(Long id);

    /**
     * Overload that also takes a detail address; the one-argument form below takes only the area
     * id.
     */
    String getAreaAddress(Long areaId, String detailAddress);

    String getAreaAddress(Long areaId);

    /**
     * Batch form of getByAreaAddress(String), returning String-to-Long pairs rather than one id.
     */
    Map<String,Long> getByAreaAddress(List<String> list);

    Long getByAreaAddress(String areaName);

    /**
     * 根据区域id获取区域层级
     * @param userAreaId
     * @return
     */
    Integer getLevel(Long userAreaId);

    /**
     * 用户是否有区域权限
     * @param areaId 区域ID
     * @param userId 用户ID
     * @return
     */
    boolean hasPermission(Long areaId, Long userId);

    /**
     * 解析用户的区域信息
     * @param areaId
     * @param userId
     * @return
     */
    SysAreaVo analysisAreaPermissions(Long areaId, Long userId);

    /**
     * 自所属父编码以及以下的所有地区
     * @param areaId
     * @return
     */
    List<SysAreaVo> getSubAreaByIdAndLevel(Long areaId);

}
