package cn.belrilia.rho.modules.supervise.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;

import java.util.List;

/**
 * 特种设备表对应的 Mapper
 */
public interface GEquipmentSelfCheckMapper extends BaseMapper<GEquipmentSelfCheck> {

    /**
     * 特种设备自查列表
     *
     * @param param
     * @return
     */
    List<GEquipmentSelfCheckListVo> getSelfCheckList(GEquipmentSelfCheckListParam param);

    /**
     * 显示一条的
     *
     * @param id
     */
    GEquipmentSelfCheckOneVo selectVoById(Long id);
}
