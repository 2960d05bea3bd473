/*
 * Service contract for safety-device self-check items, held as GSafetyDeviceSelfCheck entities
 * through the generic IService. Each method has the same shape as its counterpart in the
 * protective-equipment service: a paged list, add or edit, a load by id, a paged log and a return
 * call.
 */
package cn.belrilia.rho.modules.company.service.g;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckEditParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSatetyDeviceSelfCheckReturnParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全设施及警示标识 服务类
 * </p>
 */
public interface IGSafetyDevicesWarningSignsService extends IService<GSafetyDeviceSelfCheck> {

    /** --------安全设施---------- */

    LayuiGridData<GSafetyDeviceSelfCheckListVo> getSelfCheckList(GSafetyDeviceSelfCheckListParam listParam);

    /**
     * A single edit parameter covers both adding a new item and editing an existing one.
     */
    void addOrEditOneSelfCheck(GSafetyDeviceSelfCheckEditParam editParam);

    /**
     * Loads the detail view object of one self-check item from its id.
     */
    GSafetyDeviceSelfCheckOneVo getOneById(Long selfCheckId);

    /**
     * Returns the log entries matched by logListParam as a grid page.
     */
    LayuiGridData<GSafetyDeviceSelfCheckLogListVo> getSelfCheckLog(GSafetyDeviceSelfCheckLogListParam logListParam);

    /**
     * Takes a GSatetyDeviceSelfCheckReturnParam and returns nothing to the caller.
     */
    void returnSelfCheck(@Param("param") GSatetyDeviceSelfCheckReturnParam returnParam);
}
