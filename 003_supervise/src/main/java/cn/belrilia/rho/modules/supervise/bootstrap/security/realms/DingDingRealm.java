/*
 * Authenticates DingDing logins for Shiro. It accepts only DDLoginBody tokens and loads the
 * organization user by username from the remote user service. Missing users raise
 * UnknownAccountException and forbidden ones raise DisabledAccountException. The resulting
 * principal carries the converted login user, the DingDing login type and the token's extra data.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.realms;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.core.framework.constant.LoginTypeConstants;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.DDLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.service.LoginService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 钉钉授权
 */
public class DingDingRealm extends AuthorizingRealm {
    private static final Logger log = LoggerFactory.getLogger(DingDingRealm.class);
    @Autowired
    private LoginService loginService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    /**
     * Only DDLoginBody tokens are routed here, which keeps this realm apart from the CAS, password
     * and bearer realms.
     */
    @Override
    public boolean supports(AuthenticationToken token) {
        // 仅支持 DDLoginBody 类型的 token
        return token instanceof DDLoginBody;
    }


    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {

        DDLoginBody token = (DDLoginBody) authenticationToken;

        // The lookup is by username alone; the returned credentials are the token's own, not a
        // stored password.
        OrganizationUser user = organizationUserService.getUserByuserame(token.getUsername());

        if (user == null) {
            throw new UnknownAccountException();
        }

        // This check runs before the user is modified, so a disabled account leaves the entity
        // untouched.
        if (user.getIsForbidden() == Constant.TRUE) {
            throw new DisabledAccountException();
        }

        // The token's verification-code flag is inverted: 1 sets twoFactorCheck to 0, while 0 or
        // any other value sets it to 1.
        user.setTwoFactorCheck((byte) (token.getCheckVcode() == 1 ? 0 : 1));

        // The flag must be set before toggleLoginUser runs so that the converted login user sees
        // it.
        return new SimpleAuthenticationInfo(new ShiroPrincipal(loginService.toggleLoginUser(user), LoginTypeConstants.LOGIN_DINGDING, token.getExtraData()),
                token.getCredentials(), super.getName());
    }

    /**
     * Returning null gives no authorization data from this realm.
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return null;
    }
}
