package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;

import java.util.List;

/**
 * <p> 系统参数 Mapper 接口 </p >
 */
public interface SysParamMapper extends BaseMapper<SysParam> {

    /**
     * 参数类型列表
     */
    List<SysParamTypeVo> getParamTypeList();
}
