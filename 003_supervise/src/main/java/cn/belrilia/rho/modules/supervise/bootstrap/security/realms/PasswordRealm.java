/*
 * Authenticates username and password logins. It loads the organization user by name through the
 * remote user service and rejects missing or forbidden accounts. It then hands Shiro the stored
 * password and its hex-decoded salt so the realm's credential matcher can compare them with the
 * submitted password. Unlike the CAS and DingDing realms, the principal carries the converted
 * login user with no login type or extra data.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.realms;

import cn.belrilia.common.util.Encodes;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.service.LoginService;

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
import org.apache.shiro.lang.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户名密码登录
 */
public class PasswordRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(PasswordRealm.class);

    @Autowired
    private LoginService loginService;


    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    /**
     * Accepts only UsernamePasswordToken, so CAS, DingDing and bearer tokens never arrive here.
     */
    @Override
    public boolean supports(AuthenticationToken token) {
        // 表示此 Realm 只支持 UsernamePasswordToken 类型
        return token instanceof UsernamePasswordToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {

        UsernamePasswordToken token = (UsernamePasswordToken) authenticationToken;

        // A null result from the lookup becomes UnknownAccountException below.
        OrganizationUser user = organizationUserService.getUserByuserame(token.getUsername());

        if (user == null) {
            throw new UnknownAccountException();
        }

        if (user.getIsForbidden() == Constant.TRUE) {
            throw new DisabledAccountException();
        }

        // Writes the token's password back as a char array rebuilt from its string form; any
        // exception is rethrown unchecked, which aborts the login.
        try {
            ((UsernamePasswordToken) authenticationToken).setPassword(String.valueOf(token.getPassword()).toCharArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // 用户已存储的密码，交由凭证匹配器校验
        Object credentials = user.getPassword();
        // 当前realm对象的name
        String realmName = super.getName();
        // 加盐
        ByteSource credentialsSalt = ByteSource.Util.bytes(Encodes.hexDecode(user.getSalt()));

        // 返回身份认证信息
        return new SimpleAuthenticationInfo(
                new ShiroPrincipal(loginService.toggleLoginUser(user)),
                credentials,
                credentialsSalt,
                realmName
        );
    }

    /**
     * Returning null leaves all authorization to other realms.
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return null;
    }
}
