/*
 * Declares the service for SupervisionSupInfo records and adds two reads to the inherited IService
 * operations: a LayuiGridData listing of SupervisionListVo rows filtered by
 * SupervisionLawSearchParam, and a single SupervisionListVo looked up by supId.
 */
package cn.belrilia.rho.modules.supervise.service.s;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionSupInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;

public interface ISupervisionSupInfoService extends IService<SupervisionSupInfo> {

    LayuiGridData<SupervisionListVo> getListData(SupervisionLawSearchParam param);

    SupervisionListVo getDetail(Long supId);
}
