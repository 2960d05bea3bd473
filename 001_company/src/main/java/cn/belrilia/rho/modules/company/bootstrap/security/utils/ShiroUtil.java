/*
 * Static helpers read the current login principal and resolve the company and supervising identity
 * for it. Each getter casts the inherited principal to LoginSysUser. The cid, company name,
 * supervising user id and supervising username getters look first in the principal's extraData map
 * under the keys declared here. If no entry is found, they fall back to the principal's own field
 * or to the JWT values from ShiroCommonUtil. The logout methods wrap Sa-Token's StpUtil and
 * swallow NotLoginException, so logging out without a login returns quietly.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.utils;

import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.stp.StpUtil;
import cn.belrilia.framework.core.utils.ObjectUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.model.LoginSysUser;

import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Security实用程序
 *
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ShiroUtil extends ShiroCommonUtil {

    /**
     * 登录用户 extraData 中使用的键，切换公司后的信息优先从中获取
     */
    public static final String SUPERVISE_AREA_KEY = "superviseArea";
    /**
     * The getters cast these entries directly, so the id and cid keys must hold Long values and
     * the name keys String values; any other type throws ClassCastException.
     */
    public static final String SUPERVISE_USERID_KEY = "superviseUserId";
    public static final String SUPERVISE_USERNAME_KEY = "superviseUsername";
    public static final String AFTER_SELECT_COMPANY_CID_KEY = "afterSelectCompanyCid";
    public static final String AFTER_SELECT_COMPANY_NAME_KEY = "afterSelectCompanyName";
    public static final String AFTER_SELECT_COMPANY_ADDRESS_TYPE_KEY = "afterSelectCompanyAddressType";

    /**
     * Masks the username, full name and bound name with the NAME rule and the bound phone with the
     * MOBILE_PHONE rule. It does this through the argument's own setters, so the caller's object
     * is changed and the same reference is returned. Input that ObjectUtils.isNull reports yields
     * null.
     */
    public static LoginSysUser getShiroPrincipalDesensitization(LoginSysUser object) {
        if (ObjectUtils.isNull(object)) {
            return null;
        }

        object.setUsername(DesensitizationUtils.desensitized(object.getUsername(), DesensitizationType.NAME));
        object.setFullName(DesensitizationUtils.desensitized(object.getFullName(), DesensitizationType.NAME));

        object.setBindName(DesensitizationUtils.desensitized(object.getBindName(), DesensitizationType.NAME));
        object.setBindTel(DesensitizationUtils.desensitized(object.getBindTel(), DesensitizationType.MOBILE_PHONE));

        return object;
    }

    public static LoginSysUser getLoginUser() {
        return (LoginSysUser) getShiroPrincipal();
    }

    /**
     * Passes the fixed type string "company" to the inherited overload, so the ids built here
     * match the ones logout(Long) hands to StpUtil.
     */
    public static Object getLoginId(Long id) {
        return getLoginId("company", id);
    }

    /**
     * A NotLoginException while reading the principal is ignored, and the StpUtil.logout below
     * still runs. Any other failure still triggers a best-effort StpUtil.logout before the
     * original error is rethrown, so the session is ended either way.
     */
    public static void logout() {
        try {
            LoginSysUser shiroPrincipal = (LoginSysUser) getShiroPrincipal();
            if (!ObjectUtils.isNull(shiroPrincipal)) {

            }
        } catch (NotLoginException e) {
        } catch (Throwable e) {
            try {
                StpUtil.logout();
            } catch (NotLoginException ex) {
            }
            throw e;
        }
        try {
            StpUtil.logout();
        } catch (NotLoginException e) {
        }
    }

    public static void logout(Long id) {
        try {
            // Ends the sessions of the given user id under the company login type, not the current
            // request's session.
            StpUtil.logout(getLoginId(id));
        } catch (NotLoginException e) {
        }
    }

    /**
     * 获取当前登录用户 cid，切换公司后优先返回切换后的 cid
     */
    public static Long getLoginUserCid() {
        // Fallback order is the switched-company cid in extraData, then the JWT oid/cid. For
        // example, a user who switched to company 42 gets 42, while a user with no principal, no
        // extraData or no switch entry gets the JWT value.
        LoginSysUser shiroPrincipal = (LoginSysUser) ShiroCommonUtil.getShiroPrincipal();
        if(shiroPrincipal == null) {
            return ShiroCommonUtil.getJWTOidOrCid();
        }
        Map<String, Object> currentExtraData = shiroPrincipal.getExtraData();
        if(currentExtraData == null) {
            return ShiroCommonUtil.getJWTOidOrCid();
        }
        // 获取 切换公司后的 cid
        Long afterSelectCompanyCid = (Long) shiroPrincipal.getExtraData().get(AFTER_SELECT_COMPANY_CID_KEY);
        if (afterSelectCompanyCid != null) {
            return afterSelectCompanyCid;
        }
        return ShiroCommonUtil.getJWTOidOrCid();
    }

    public static String getLoginUserCompanyName() {
        LoginSysUser shiroPrincipal = (LoginSysUser) ShiroCommonUtil.getShiroPrincipal();
        // Unlike the cid getter, a missing principal yields null rather than a JWT value, and the
        // fallback is the principal's own companyName.
        if(shiroPrincipal == null) {
            return null;
        }
        Map<String, Object> currentExtraData = shiroPrincipal.getExtraData();
        if(currentExtraData == null) {
            return shiroPrincipal.getCompanyName();
        }
        String companyName = (String) shiroPrincipal.getExtraData().get(AFTER_SELECT_COMPANY_NAME_KEY);
        if (companyName != null) {
            return companyName;
        }
        return shiroPrincipal.getCompanyName();
    }

    public static String getLoginMedicalNucode() {
        LoginSysUser loginSysUser = (LoginSysUser) getShiroPrincipal();
        // These two read the principal directly and ignore extraData, so a company switch does not
        // change them.
        return loginSysUser != null ? loginSysUser.getMedicalNucode() : null;
    }

    public static SysAreaV3OneVo getLoginUserArea() {
        LoginSysUser loginSysUser = (LoginSysUser) getShiroPrincipal();
        return loginSysUser != null ? loginSysUser.getSysArea() : null;
    }

    /**
     * 监管主账号id，默认等于 登录id
     * 在切换公司登录时 登录id 要与 创建数据的id 分开
     */
    public static Long getLoginUserSuperuserId() {
        // Prefers superviseUserId from extraData, so that after a switch the login id and the id
        // used for created data stay separate; otherwise the JWT user id is returned.
        LoginSysUser shiroPrincipal = (LoginSysUser) ShiroCommonUtil.getShiroPrincipal();
        if(shiroPrincipal == null) {
            return ShiroCommonUtil.getJWTUserId();
        }
        Map<String, Object> currentExtraData = shiroPrincipal.getExtraData();
        if(currentExtraData == null) {
            return ShiroCommonUtil.getJWTUserId();
        }
        // 获取 切换公司后的 superviseUserId
        Long superUserId = (Long) shiroPrincipal.getExtraData().get(SUPERVISE_USERID_KEY);
        if (superUserId != null) {
            return superUserId;
        }
        return ShiroCommonUtil.getJWTUserId();
    }

    /**
     * 监管主账号 用户名，默认等于 登录用户名
     * 在切换公司登录时 登录 要与 创建数据的 分开
     */
    public static String getLoginUserSuperuserName() {
        LoginSysUser shiroPrincipal = (LoginSysUser) ShiroCommonUtil.getShiroPrincipal();
        if(shiroPrincipal == null) {
            return ShiroCommonUtil.getJWTUsername();
        }
        Map<String, Object> currentExtraData = shiroPrincipal.getExtraData();
        if(currentExtraData == null) {
            return ShiroCommonUtil.getJWTUsername();
        }
        // 获取 切换公司后的 superviseUsername
        String superUserName = (String) shiroPrincipal.getExtraData().get(SUPERVISE_USERNAME_KEY);
        if (superUserName != null) {
            return superUserName;
        }
        return ShiroCommonUtil.getJWTUsername();
    }

}
