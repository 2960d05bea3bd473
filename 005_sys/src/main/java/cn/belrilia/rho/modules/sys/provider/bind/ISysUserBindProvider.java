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

/**
 * 功能：系统用户绑定
 */
public interface ISysUserBindProvider {

    /**
     * 根据uid和type获取绑定信息
     * @param userId
     * @param userType
     * @return
     */
    SysUserBind getByUserId(Long userId, Integer userType);

    /**
     * 获取用户绑定信息
     * @param userName
     * @param cid
     * @param userType
     * @return
     */
    SysUserBind getByUserNameOrCid(String userName, Long cid,Integer userType);

    /**
     * 绑定手机号与用户
     *
     * @param bindAccountVo
     * @param userType      用户类型
     */
    void bindTel(SysUserBindParam bindAccountVo, Integer userType);

    /**
     * 申请换绑
     *
     * @param vo
     */
    void sendRebindAppeal(SysUserBindParam vo);

    /**
     * 解绑用户
     *
     * @param param
     * @return
     */
    Boolean unbindUser(ContactUnbindParam param);

    /**
     * 获取异常号码列表
     * @param param
     * @return
     */
    LayuiGridData<AbnormalContactListVo> getAbnormalContactListData(AbnormalContacListParam param);

    /**
     * 关注手机号
     * @param param
     * @return
     */
    Boolean toFocusPhone(AbnormalContacToFocusParam param);

    /**
     * 获取异常号码详情
     * @param param
     * @return
     */
    AbnormalContactDetailVo getAbnormalContactDetail(AbnormalContacDetailParam param);

    /**
     * 绑定手机号
     * @param userId
     * @param phone
     * @param code
     */
    void bind(Long userId, String phone, String code);

    /**
     * 绑定应用
     * @param userId
     * @param phone
     * @param code
     * @param appId
     */
    void bindApplication(Long userId, String phone, String code, Long appId);



}
