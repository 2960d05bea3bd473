/*
 * Declares the system parameter queries on top of the generic IService CRUD for SysParam: the
 * valid parameters of one type, a paged grid list, a lookup by code with its name, and a paged
 * list of parameter types.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.entity.sys.SysParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysParamQueryParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;

import java.util.List;

/**
 * <p> 系统参数 服务类 </p >
 */
public interface ISysParamService extends IService<SysParam> {

    /**
     * 某一类型下的参数列表
     */
    List<SysParamVo> getList(Long type);

    /**
     * Returns a paged list for the grid, with valid rows only, ordered by type and then code; a
     * null type in the param lists every type.
     */
    LayuiGridData<SysParamVo> getPageList(SysParamQueryParam param);

    /**
     * Returns null for a null code without querying.
     */
    SysParamVo getParam(Integer code);

    /**
     * 参数名称，参数不存在时返回null
     */
    String getName(Integer code);

    /**
     * Pages the parameter types by the param's page and limit.
     */
    List<SysParamTypeVo> getParamTypeList(PageParam param);
}
