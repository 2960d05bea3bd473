/*
 * Service contract for self-check items of personal protective equipment, held as
 * GEquipmentSelfCheck entities through the generic IService. Callers list items as Layui grid
 * pages, add or edit one item, load one by id, page through the check log, and call
 * returnSelfCheck with its own parameter type.
 */
package cn.belrilia.rho.modules.company.service.g;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.g.GEquipmentSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckEditParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckReturnParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;

/**
 * <p>
 * 个人防护用品 服务类
 * </p>
 */
public interface IGProtectiveEquipmentService extends IService<GEquipmentSelfCheck> {

    /**
     * Returns one LayuiGridData page of list view objects selected by the filters in listParam.
     */
    LayuiGridData<GEquipmentSelfCheckListVo> getSelfCheckList(GEquipmentSelfCheckListParam listParam);

    /**
     * 添加（编辑）个人防护用品
     *
     * @param editParam 编辑（添加）
     */
    void addOrEditOneSelfCheck(GEquipmentSelfCheckEditParam editParam);

    /**
     * 根据id获取个人防护用品信息
     *
     * @param selfCheckId 自检项id
     * @return 自检项信息
     */
    GEquipmentSelfCheckOneVo getOneById(Long selfCheckId);

    /**
     * Returns the log entries matched by logListParam as a paged grid of log view objects.
     */
    LayuiGridData<GEquipmentSelfCheckLogListVo> getSelfCheckLog(GEquipmentSelfCheckLogListParam logListParam);

    /**
     * Takes a GEquipmentSelfCheckReturnParam and gives no result back to the caller.
     */
    void returnSelfCheck(GEquipmentSelfCheckReturnParam returnParam);
}
