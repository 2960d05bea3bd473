package cn.belrilia.rho.modules.sys.service.bind;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.bind.ContactRebindAppeal;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindStatusParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindAppealListVo;

/**
 * 换绑申请服务类
 *
 */
public interface IContactRebindAppealService {


    /**
     * 提交换绑申请
     *
     * @param contactRebindAppeal 申请
     */
    void addAppeal(ContactRebindAppeal contactRebindAppeal);

    /**
     * 换绑申请列表
     *
     * @param param 入参
     * @return 出参
     */
    LayuiGridData<ContactRebindAppealListVo> getAppealListData(ContactRebindListParam param);

    /**
     * 换绑申请审核
     *
     * @param param 审核入参
     */
    void changeAuditStatus(ContactRebindStatusParam param);

    /**
     * 校验联系人当前有无未审核的申请
     *
     * @param userId 联系人id
     * @return 是否存在
     */
    Boolean selectUnAuditAppealByCid(Long userId);

    /**
     * 终止审核,将未审核申请定为终止
     *
     * @param currentUserId 当前登录人id
     * @param bindLogType 绑定日志类型
     */
    void terminalAuditByCid(Long currentUserId,Integer bindLogType);

    /**
     * 查询联系人未审核的换绑申请
     * @param userId 联系人id
     * @return 换绑申请,不存在时为null
     */
    ContactRebindAppeal getAppealByUserId(Long userId);
}
