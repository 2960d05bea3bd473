package cn.belrilia.rho.modules.company.service.s;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionSupInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;

/**
 * <p>
 * 监管监察信息 服务类
 * </p>
 *
 */
public interface ISupervisionSupInfoService extends IService<SupervisionSupInfo> {

    /**
     * 获取列表数据
     */
    LayuiGridData<SupervisionListVo> getListData(SupervisionLawSearchParam param);

    /**
     * 获取详情
     */
    SupervisionListVo getDetail(Long id);
}
