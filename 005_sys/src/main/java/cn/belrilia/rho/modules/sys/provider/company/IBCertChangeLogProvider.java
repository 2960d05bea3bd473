/*
 * Declares one query contract that turns a certificate change log query parameter into a
 * LayuiGridData of change log view objects, so callers get rows in the grid wrapper used elsewhere
 * in the module.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;

public interface IBCertChangeLogProvider {

    /**
     * 执照变更列表
     *
     * @param param
     * @return
     */
    LayuiGridData<BCertChangeLogVo> getList(BCertChangeLogQueryParam param);
}
