/*
 * Authenticates bearer-token requests and supplies roles and permissions for authorization checks.
 * The user ID read from a BearerToken's JWT is passed to the login service, which returns the
 * principal. The raw token string becomes the stored credential. When Shiro later asks for
 * authorization data, roles and permission strings are read straight from that principal, so
 * whatever was put into it decides access.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.realms;

import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.company.bootstrap.security.service.LoginService;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能描述: <br>
 * Shiro认证登录
 *
 */
public class JwtRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(JwtRealm.class);
    /**
     * Turns the user ID taken from the JWT into the ShiroPrincipal used as this realm's identity.
     */
    @Autowired
    private LoginService loginService;

    /**
     * 确定此realm支持哪些令牌类型. 这个方法的实现将简单地检查提供的{@link AuthenticationToken authenticationToken} 的类型是否可以由这个realm处理.
     * 如果此方法返回{@code true}，
     * 那么给定的{@code authenticationToken}
     * 将被传递给此realm的{@link #getAuthenticationInfo(AuthenticationToken)} 方法以进行身份验证。
     *
     * @param token the authentication token being processed
     * @return {@code true} if this realm supports the {@code authenticationToken}.
     */
    @Override
    public boolean supports(AuthenticationToken token) {
        // Only BearerToken instances are routed here; the password and CAS token types each have
        // their own realm.
        return token instanceof BearerToken;
    }

    /**
     * 获取身份验证信息，根据JWT中的用户ID加载登录用户
     * {@inheritDoc}
     *
     * @param authenticationToken
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        final BearerToken bearerToken = (BearerToken) authenticationToken;
        final String token = bearerToken.getToken();
        // Only the user ID extracted by JwtUtil selects the principal; nothing else from the token
        // is used to build it.
        final ShiroPrincipal principal = loginService.getLoginUser(JwtUtil.getUserId(token));
        // Keeping the token string as the credential lets the credentials matcher compare it with
        // the submitted BearerToken.
        return new SimpleAuthenticationInfo(principal, token, getName());
    }

    /**
     * 用户权限信息集合，用于控制对应用程序的功能访问
     * {@inheritDoc}
     *
     * @param principals
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // getAvailablePrincipal returns this realm's own principal if one exists, otherwise the
        // primary principal.
        Object obj = super.getAvailablePrincipal(principals);
        // A principal of any other type gets an empty SimpleAuthorizationInfo rather than null,
        // meaning no roles and no permissions.
        if (obj instanceof ShiroPrincipal) {
            ShiroPrincipal principal = (ShiroPrincipal) obj;
            // These are the same fields that PermissionsService.addRoleAndPerms writes; for
            // example, a principal whose cid matched one of its listed IDs carries
            // monitor.equipment.view.
            info.setStringPermissions(principal.getPermissionsSet());
            info.setRoles(principal.getRoleSet());
            return info;
        }

        return info;
    }
}
