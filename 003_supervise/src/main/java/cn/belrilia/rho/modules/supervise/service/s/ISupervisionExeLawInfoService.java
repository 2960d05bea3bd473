/*
 * Declares the service for SupervisionExeLawInfo records. Beyond the inherited IService
 * operations, it adds one query that turns a SupervisionLawSearchParam into a LayuiGridData page
 * of ExLawListVo rows.
 */
package cn.belrilia.rho.modules.supervise.service.s;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;

public interface ISupervisionExeLawInfoService extends IService<SupervisionExeLawInfo> {

    LayuiGridData<ExLawListVo> getListData(SupervisionLawSearchParam param);
}
