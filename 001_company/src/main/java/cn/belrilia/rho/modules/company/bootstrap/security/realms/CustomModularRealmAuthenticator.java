/*
 * Overrides Shiro's multi-realm authentication so that a login goes to exactly one realm: the last
 * one in the configured order whose supports method accepts the token.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.realms;

import java.util.Collection;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * 功能描述: <br>
 * 多Realm认证器
 */
public class CustomModularRealmAuthenticator extends ModularRealmAuthenticator {

    @Override
    protected AuthenticationInfo doMultiRealmAuthentication(Collection<Realm> realms, AuthenticationToken token) {
        Realm finalRealm = null;// 真正需要验证的登录域(最后一个支持该令牌的realm)
        // The loop never breaks, so if several realms accept the token the latest wins; for
        // example, realms [A, B] that both support it yield B.
        for (Realm realm : realms) {
            if (realm.supports(token)) {
                finalRealm = realm;
            }
        }
        // Delegating to the single-realm path means the chosen realm's exceptions reach the caller
        // directly, with no authentication strategy aggregating them.
        return super.doSingleRealmAuthentication(finalRealm, token);
    }

}
