package cn.belrilia.rho.modules.company.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckInfoOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListStatisticsVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;

import java.util.List;

/**
 * <p>
 * 安全装置自查历史表 Mapper 接口
 * </p>
 *
 */
public interface GSafetyDeviceSelfCheckMapper extends BaseMapper<GSafetyDeviceSelfCheck> {


    /**
     * 自查列表
     * @param gSafetyDeviceSelfCheckListParam
     */
    List<GSafetyDeviceSelfCheckListVo> getSelfCheckList(GSafetyDeviceSelfCheckListParam gSafetyDeviceSelfCheckListParam);


    /**
     * 列表统计
     * @param gSafetyDeviceSelfCheckListParam
     */
    GSafetyDeviceSelfCheckListStatisticsVo getStatistics(GSafetyDeviceSelfCheckListParam gSafetyDeviceSelfCheckListParam);

    /**
     * 通过 ID 查询 vo
     * @param id
     */
    GSafetyDeviceSelfCheckOneVo selectVoById(Long id);

    /**
     * info
     * @param id
     */
    GSafetyDeviceSelfCheckInfoOneVo selectInfoOneVoById(Long id);


    /**
     * 根据企业取最新的一次自查记录
     * @param cid
     */
    GSafetyDeviceSelfCheck selectLatestSelfCheckByCid(Long cid);
}
