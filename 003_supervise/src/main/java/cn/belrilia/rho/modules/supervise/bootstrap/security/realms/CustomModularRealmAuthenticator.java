/*
 * Routes each login through exactly one realm. It picks a realm whose supports() accepts the token
 * and runs Shiro's single-realm authentication with it, so the caller sees that realm's own
 * exceptions.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.realms;

import java.util.Collection;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * 多Realm时，选出支持当前token的Realm进行认证
 *
 */
public class CustomModularRealmAuthenticator extends ModularRealmAuthenticator {

    @Override
    protected AuthenticationInfo doMultiRealmAuthentication(Collection<Realm> realms, AuthenticationToken token) {
        Realm finalRealm = null;
        // If several realms accept the token, the last one in iteration order is used.
        for (Realm realm : realms) {
            if (realm.supports(token)) {
                finalRealm = realm;
            }
        }
        return super.doSingleRealmAuthentication(finalRealm, token);
    }

}
