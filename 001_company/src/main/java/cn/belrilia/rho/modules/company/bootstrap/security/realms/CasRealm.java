/*
 * Authenticates CAS logins for Shiro. A CasLoginBody's principal is treated as a username and
 * looked up through the remote user service. When no user exists, one is created from the token's
 * cid, username and user resource. Accounts whose forbidden flag is set are rejected. The returned
 * principal carries the converted user, the LOGIN_CAS login type and the token's extra data, and
 * no authorization data is supplied here.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.realms;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.core.framework.constant.LoginTypeConstants;
import cn.belrilia.rho.modules.company.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.company.bootstrap.security.model.param.CasLoginBody;
import cn.belrilia.rho.modules.company.bootstrap.security.service.LoginService;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能描述: <br>
 * CAS认证
 */
public class CasRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(CasRealm.class);
    /**
     * Supplies toggleSysUser, whose result is the user object wrapped in the returned
     * ShiroPrincipal.
     */
    @Autowired
    private LoginService loginService;

    /**
     * Remote Dubbo proxy used both to find a user by username and to create one on a first CAS
     * login.
     */
    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;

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
        // Only CasLoginBody tokens qualify here, and CustomModularRealmAuthenticator hands a token
        // to the last realm that accepts it, so the token's class decides routing.
        return token instanceof CasLoginBody;
    }

    /**
     * {@inheritDoc}
     *
     * @param authenticationToken
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        // The cast holds because supports admits only CasLoginBody.
        final CasLoginBody token = (CasLoginBody) authenticationToken;

        // The token's principal is cast to String and used as the username, so a principal of any
        // other type fails with ClassCastException.
        SysUser user = sysUserServiceProvider.getUserByUsername((String) token.getPrincipal());
        // An unknown username is not an error here; it triggers account creation under the token's
        // cid, so the first CAS login for a name provisions that user.
        if (user == null) {
            // create
            user = sysUserServiceProvider.addUserForCas(token.getCid(), (String) token.getPrincipal(), token.getUserResource());
        }

        // 账号被锁定
        if (Objects.equals(user.getIsForbidden(), Constant.ACTIVE_YES)) {
            // This check runs after creation, so a freshly created user is also subject to the
            // forbidden flag, and login stops before any principal is built.
            throw new DisabledAccountException();
        }

        // The credentials are taken from the token itself, so a matcher comparing token
        // credentials with these sees the same value on both sides.
        return new SimpleAuthenticationInfo(
            new ShiroPrincipal(loginService.toggleSysUser(user), LoginTypeConstants.LOGIN_CAS, token.getExtraData()),
            token.getCredentials(), super.getName()
        );
    }

    /**
     * {@inheritDoc}
     *
     * @param principals
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Returning null means this realm grants no roles or permissions.
        return null;
    }
}
