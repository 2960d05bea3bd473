/*
 * Authenticates standard username-and-password logins. The username of a UsernamePasswordToken is
 * looked up through the remote user service, and an absent or forbidden account is rejected. The
 * stored password and its salt are returned so the configured credentials matcher can check the
 * submitted password after this method. The resulting principal wraps the user as converted by the
 * login service, and no authorization data is supplied here.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.realms;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.company.bootstrap.security.model.ShiroPrincipal;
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
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能描述: <br>
 * 密码认证
 */
public class PasswordRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(PasswordRealm.class);

    @Autowired
    private LoginService loginService;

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
        // Any UsernamePasswordToken qualifies, including subclasses; because the authenticator
        // keeps the last supporting realm, realm order decides the outcome if another realm also
        // accepts such a token.
        return token instanceof UsernamePasswordToken;
    }

    /**
     * {@inheritDoc}
     *
     * @param authenticationToken
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        UsernamePasswordToken token = (UsernamePasswordToken) authenticationToken;
        // The username alone decides the account; the password is not examined in this method.
        SysUser user = sysUserServiceProvider.getUserByUsername(token.getUsername());
        if (user == null) {// 账号不存在
            // An unknown username fails here, before any password check.
            throw new UnknownAccountException();
        }
        // 账号被锁定
        if (Objects.equals(user.getIsForbidden(), Constant.ACTIVE_YES)) {
            // A user whose forbidden flag equals ACTIVE_YES is refused even when the password is
            // correct.
            throw new DisabledAccountException();
        }
        // 服务声明，为当前Subject代表的可登录用户信息
        Object password = user.getPassword();
        String name = super.getName();
        // 设置后，认证比对密码时，会自动根据token中的密码与此salt生成一份密码密文，并与相应credentials比对密码一致性
        ByteSource salt = ByteSource.Util.bytes(user.getSalt());
        // The stored password and salt become the expected credentials; the comparison with the
        // token's password happens afterwards in the realm's credentials matcher, which throws on
        // a mismatch.
        return new SimpleAuthenticationInfo(new ShiroPrincipal(loginService.toggleSysUser(user)), password, salt, name);
    }

    /**
     * {@inheritDoc}
     *
     * @param principals
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Null means this realm contributes no roles or permissions.
        return null;
    }
}
