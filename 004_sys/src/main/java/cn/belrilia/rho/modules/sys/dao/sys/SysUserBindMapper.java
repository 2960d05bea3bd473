/*
 * MyBatis mapper for phone bindings. It offers lookups by user and by phone, an abnormal-contact
 * list, and a focus update that returns the number of rows changed.
 */
package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacDetailParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacListParam;
import cn.belrilia.rho.modules.sys.model.bind.param.AbnormalContacToFocusParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.AbnormalContactListVo;
import cn.belrilia.rho.modules.sys.model.bind.vo.SysUserBindCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p> 绑定用户手机号 Mapper 接口 </p >
 */
public interface SysUserBindMapper extends BaseMapper<SysUserBind> {

    /**
     * 用户在该系统的绑定信息，无则返回null
     */
    SysUserBind getBindByUserId(@Param("userId") Long userId, @Param("systemSource") Integer systemSource);

    /**
     * 该手机号（已加密）被关注的绑定数量
     */
    Integer getCountIsFocusByTel(@Param("bindTel") String bindTel);

    /**
     * The whole AbnormalContacListParam is the single parameter; the statement reads its
     * properties by name.
     */
    List<AbnormalContactListVo> getAbnormalContactListData(AbnormalContacListParam param);

    /**
     * 关注/取消关注手机号，返回更新行数
     */
    int toFocusPhone(AbnormalContacToFocusParam param);

    /**
     * Despite its name, it takes the detail param object rather than a bare phone string.
     */
    List<SysUserBindCompanyVo> getBindListByBindTel(AbnormalContacDetailParam param);
}
