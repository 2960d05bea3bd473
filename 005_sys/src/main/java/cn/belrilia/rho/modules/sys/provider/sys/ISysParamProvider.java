/*
 * System parameter contract: parameters are listed by type id or paged by a query, single
 * parameters and their names are looked up by an Integer index, and parameter types are listed.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysParamQueryParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;

import java.util.List;

public interface ISysParamProvider {

    /**
     * 系统参数设置列表
     * @param typeId
     * @return
     */
    List<SysParamVo> getList(Long typeId);

    /**
     * 系统参数分页
     *
     * @param param
     * @return
     */
    LayuiGridData<SysParamVo> getPageList(SysParamQueryParam param);

    /**
     * 根据索引获取参数
     * @param paramIndex
     * @return
     */
    SysParamVo getParam(Integer paramIndex);

    /**
     * 根据索引获取参数名称
     * @param paramIndex
     * @return
     */
    String getName(Integer paramIndex);

    /**
     * Takes a PageParam but returns a plain List rather than LayuiGridData.
     */
    List<SysParamTypeVo> getParamTypeList(PageParam param);
}
