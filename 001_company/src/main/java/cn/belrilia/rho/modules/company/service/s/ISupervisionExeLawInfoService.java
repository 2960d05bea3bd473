package cn.belrilia.rho.modules.company.service.s;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;

/**
 * <p>
 * 监管执法信息 服务类
 * </p>
 *
 */
public interface ISupervisionExeLawInfoService extends IService<SupervisionExeLawInfo> {

    /**
     * 获取列表数据
     *
     * @param param
     * @return
     */
    LayuiGridData<ExLawListVo> getListData(SupervisionLawSearchParam param);


}
