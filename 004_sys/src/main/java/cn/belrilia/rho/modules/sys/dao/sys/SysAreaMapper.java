package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysArea;
import cn.belrilia.rho.modules.sys.model.sys.param.SysAreaParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaTreeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p> 行政区域 Mapper 接口 </p >
 */
public interface SysAreaMapper extends BaseMapper<SysArea> {

    /**
     * 下级区域树节点
     */
    List<SysAreaTreeVo> getAreaTreeList(@Param("pid") Long pid);

    /**
     * areaId下指定层级的区域
     */
    List<SysAreaVo> getSubAreaByIdAndLevel(@Param("areaId") Long areaId, @Param("level") Integer level);

    /**
     * 按名称和层级查询区域，无则返回null
     */
    SysArea getByNameAndLevel(SysAreaParam param);
}
