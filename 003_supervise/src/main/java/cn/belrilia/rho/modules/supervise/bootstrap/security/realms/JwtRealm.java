/*
 * Authenticates requests that carry a bearer JWT. It reads the user id from the token, loads the
 * matching principal through LoginService and returns it with the raw token string as credentials.
 * Authorization then takes roles and permission strings straight from that principal, so
 * permission checks need no further lookup.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.realms;

import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.service.LoginService;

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

public class JwtRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(JwtRealm.class);

    @Autowired
    private LoginService loginService;

    /**
     * Only BearerToken instances reach this realm.
     */
    @Override
    public boolean supports(AuthenticationToken token) {
        // 表示此 Realm 只支持 BearerToken 类型
        return token instanceof BearerToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {

        BearerToken bearerToken = (BearerToken) authenticationToken;
        String token = bearerToken.getToken();
        // JwtUtil extracts the user id from the token string, and LoginService maps that id to the
        // stored principal; what an invalid or expired token does depends on these two calls.
        ShiroPrincipal principal = loginService.getLoginUser(JwtUtil.getUserId(token));

        // 返回身份认证信息
        return new SimpleAuthenticationInfo(
                principal,
                token,
                getName()
        );
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // Takes the principal this realm supplied from the collection.
        Object obj = super.getAvailablePrincipal(principals);
        // 从登录主体中读取当前用户的权限和角色
        if (obj instanceof ShiroPrincipal) {
            ShiroPrincipal principal = (ShiroPrincipal) obj;
            info.setStringPermissions(principal.getPermissionsSet());
            info.setRoles(principal.getRoleSet());
            return info;
        }
        // Any other principal type yields empty info, so every role and permission check fails for
        // it.
        return info;
    }

}
