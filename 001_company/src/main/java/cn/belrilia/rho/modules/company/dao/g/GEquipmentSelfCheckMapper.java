package cn.belrilia.rho.modules.company.dao.g;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckInfoOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;

import java.util.List;

/**
 * <p>
 * 设备设施自查 Mapper 接口
 * </p>
 *
 */
public interface GEquipmentSelfCheckMapper extends BaseMapper<GEquipmentSelfCheck> {


    /**
     *  自查列表
     * @param gEquipmentSelfCheckListParam
     */
    List<GEquipmentSelfCheckListVo> getSelfCheckList(GEquipmentSelfCheckListParam gEquipmentSelfCheckListParam);

    /**
     * vo
     * @param id
     */
    GEquipmentSelfCheckOneVo selectVoById(Long id);

    /**
     * info
     * @param id
     */
    GEquipmentSelfCheckInfoOneVo selectInfoOneVoById(Long id);

    /**
     * 最近的一次自查
     * @param cid
     */
    GEquipmentSelfCheck selectLatestSelfCheckByCid(Long cid);
}
