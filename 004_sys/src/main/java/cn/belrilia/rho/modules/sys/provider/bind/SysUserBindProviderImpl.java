/*
 * Exports user-bind operations over Dubbo, forwarding every call with its arguments untouched to
 * ISysUserBindService and returning that service's result as is. The calls cover bind-record
 * lookups, rebind appeals and unbinding, abnormal-contact listing, focusing and detail, and phone
 * binding. No checks, defaults or conversions happen in this class, so any validation or ordering
 * between these calls belongs to the service.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacDetailParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacToFocusParam;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactUnbindParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactDetailVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactListVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysUserBindParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserBindService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description SysUserBindProviderImpl
 */
@DubboService
@AllArgsConstructor
public class SysUserBindProviderImpl implements ISysUserBindProvider {
    /**
     * Final and set by the Lombok all-args constructor; the single dependency behind all ten
     * methods.
     */
    private final ISysUserBindService sysUserBindService;

    @Override
    public SysUserBind getByUserId(Long userId, Integer systemSource) {
        return sysUserBindService.getByUserId(userId, systemSource);
    }

    /**
     * Username, cid and accountType are passed together; which of them the service matches on is
     * decided there, not here.
     */
    @Override
    public SysUserBind getByUserNameOrCid(String username, Long cid, Integer accountType) {
        return sysUserBindService.getByUserNameOrCid(username, cid, accountType);
    }

    @Override
    public void sendRebindAppeal(SysUserBindParam param) {
        sysUserBindService.sendRebindAppeal(param);
    }

    /**
     * Returns a boxed Boolean, so whatever the service returns, including null, reaches the caller
     * unchanged.
     */
    @Override
    public Boolean unbindUser(ContactUnbindParam param){
        return sysUserBindService.unbindUser(param);
    }

    @Override
    public LayuiGridData<AbnormalContactListVo> getAbnormalContactListData(AbnormalContacListParam param){
        return sysUserBindService.getAbnormalContactListData(param);
    }

    @Override
    public Boolean toFocusPhone(AbnormalContacToFocusParam param){
        return sysUserBindService.toFocusPhone(param);
    }

    @Override
    public AbnormalContactDetailVo getAbnormalContactDetail(AbnormalContacDetailParam param){
        return sysUserBindService.getAbnormalContactDetail(param);
    }

    @Override
    public void bindTel(SysUserBindParam param, Integer source) {
        sysUserBindService.bindTel(param, source);
    }

    @Override
    public void bind(Long userId, String bindName, String bindTel) {
        sysUserBindService.bind(userId, bindName, bindTel);
    }

    /**
     * Takes the logged-in user's id plus a file id, unlike bind, which takes only a user id, name
     * and tel.
     */
    @Override
    public void bindApplication(Long loginUserId, String bindName, String bindTel, Long fileId) {
        sysUserBindService.bindApplication(loginUserId, bindName, bindTel, fileId);
    }
}
