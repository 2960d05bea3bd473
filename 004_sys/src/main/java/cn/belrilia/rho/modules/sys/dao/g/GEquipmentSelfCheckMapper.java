package cn.belrilia.rho.modules.sys.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GSelfCheckNeedRenRiskParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备设施自查 Mapper 接口
 * </p>
 */
public interface GEquipmentSelfCheckMapper extends BaseMapper<GEquipmentSelfCheck> {

    /**
     * 查询出需要生成风险的数据
     *
     * @param vo 查询参数
     * @return
     */
    List<GSelfCheckNeedRenRiskVo> selectNeedToGenRiskId(GSelfCheckNeedRenRiskParam vo);

    /**
     * 根据id查询最新的自查数据vo
     *
     * @param id
     * @return
     */
    GEquipmentSelfCheckOneVo selectVoById(@Param("id") Long id);
}
