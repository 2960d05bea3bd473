package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.vo.CStatisticVo;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICStatisticService extends IService<CStatistic> {

    /**
     * 通过从业人员Id获取统计数据
     * @param staffIds
     * @return List<CStatisticVo>
     */
    List<CStatisticVo> getByStaffIds(List<Long> staffIds);
}
