package cn.belrilia.rho.modules.company.dao.d;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.DLocationCheckVo;

import java.util.List;

/**
 * <p>Title: DLocationCheckMapper</p>
 * <p>Description: 室内检测 </p>
 *
 */
public interface DLocationCheckMapper extends BaseMapper<DLocationCheck> {
    /**
     * 查询室内机检测记录
     *
     * @param param
     * @return
     */
    List<DLocationCheckVo> getCheckList(DLocationCheckQueryParam param);
}
