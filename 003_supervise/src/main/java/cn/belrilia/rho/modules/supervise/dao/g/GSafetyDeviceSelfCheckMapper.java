package cn.belrilia.rho.modules.supervise.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListStatisticsVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;

import java.util.List;

/**
 * 安全设施及计量器具表对应的 Mapper
 */
public interface GSafetyDeviceSelfCheckMapper extends BaseMapper<GSafetyDeviceSelfCheck> {

    /**
     * 安全设施及计量器具自查的列表
     *
     * @param param
     * @return
     */
    List<GSafetyDeviceSelfCheckListVo> getSelfCheckList(GSafetyDeviceSelfCheckListParam param);

    /**
     * 获取自查统计信息
     *
     * @param param
     * @return
     */
    GSafetyDeviceSelfCheckListStatisticsVo getStatistics(GSafetyDeviceSelfCheckListParam param);

    /**
     * 返回一条的数据
     *
     * @param id
     * @return
     */
    GSafetyDeviceSelfCheckOneVo selectVoById(Long id);
}
