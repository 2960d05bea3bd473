/*
 * Declares the service for users' bound phone numbers on top of the generic IService CRUD for
 * SysUserBind. It covers lookups by user and system source or by account, and binding and
 * rebinding, either directly or through an application that carries an evidence file id. It also
 * covers unbinding, and the list, detail and focus operations for abnormal contacts.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacDetailParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacToFocusParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactUnbindParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactDetailVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactListVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysUserBindParam;

/**
 * <p> 绑定用户手机号 服务类 </p >
 */
public interface ISysUserBindService extends IService<SysUserBind> {

    /**
     * The lookup needs both the user id and the system source, so one user can have a separate
     * binding per source.
     */
    SysUserBind getByUserId(Long userId, Integer systemSource);

    /**
     * 绑定或换绑手机号
     */
    void bindTel(SysUserBindParam param, Integer source);

    /**
     * 提交换绑申请
     */
    void sendRebindAppeal(SysUserBindParam param);

    /**
     * Unbinds the contact described by the param and reports the outcome as a Boolean.
     */
    Boolean unbindUser(ContactUnbindParam param);

    /**
     * Returns abnormal contacts as a grid page for the list screen.
     */
    LayuiGridData<AbnormalContactListVo> getAbnormalContactListData(AbnormalContacListParam param);

    /**
     * Marks the phone given in the param as focused and reports the outcome as a Boolean.
     */
    Boolean toFocusPhone(AbnormalContacToFocusParam param);

    AbnormalContactDetailVo getAbnormalContactDetail(AbnormalContacDetailParam param);

    /**
     * accountType为1时按用户名查找，否则按单位管理员查找
     */
    SysUserBind getByUserNameOrCid(String username, Long cid, Integer accountType);

    /**
     * Takes the user id, bind name and phone directly instead of a param object.
     */
    void bind(Long userId, String bindName, String bindTel);

    void bindOrRebind(SysUserBindParam param);

    /**
     * 换绑申请（需佐证材料审核）
     */
    void bindApplication(Long loginUserId, String bindName, String bindTel, Long fileId);
}
