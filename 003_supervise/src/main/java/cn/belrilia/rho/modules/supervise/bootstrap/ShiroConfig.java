/*
 * Wires Shiro for a stateless web API. Four realm beans go to one web security manager whose
 * custom authenticator chooses among them, and storing subjects in sessions is switched off. The
 * filter chain lets the listed login, callback, API, upload and documentation paths through
 * unauthenticated, and every other path goes through the jwt filter. The password realm gets its
 * own matcher that salts and re-hashes the submitted credential before comparing, and the
 * annotation advisor points the permission annotations at the same security manager.
 */
package cn.belrilia.rho.modules.supervise.bootstrap;

import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;
import cn.belrilia.rho.modules.supervise.bootstrap.security.filter.JwtFilter;
import cn.belrilia.rho.modules.supervise.bootstrap.security.realms.CasRealm;
import cn.belrilia.rho.modules.supervise.bootstrap.security.realms.CustomModularRealmAuthenticator;
import cn.belrilia.rho.modules.supervise.bootstrap.security.realms.DingDingRealm;
import cn.belrilia.rho.modules.supervise.bootstrap.security.realms.JwtRealm;
import cn.belrilia.rho.modules.supervise.bootstrap.security.realms.PasswordRealm;

import jakarta.servlet.Filter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authc.SaltedAuthenticationInfo;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Shiro: the password, CAS, 浙政钉 and JWT realms behind the authenticator that picks the realm of the token,
 * no sessions (every request carries its JWT), and the jwt filter on every path but the anonymous ones.
 */
@Configuration
public class ShiroConfig {

    /**
     * The client sends the lowercase md5 of the password; the stored password is
     * CommonsUtils.encryptPassword(md5, salt) with the salt as hex text, which PasswordRealm hands over decoded.
     */
    @Bean
    public PasswordRealm passwordRealm() {
        PasswordRealm realm = new PasswordRealm();
        // The matcher reads the salt back as hex, runs the submitted md5 text through the same
        // encryptPassword used when the password was stored, and compares the UTF-8 bytes of both
        // strings with MessageDigest.isEqual; a different salt or md5 gives different bytes and a
        // failed login.
        realm.setCredentialsMatcher((token, info) -> {
            String salt = ((SaltedAuthenticationInfo) info).getCredentialsSalt().toHex();
            String password = CommonsUtils.encryptPassword(new String((char[]) token.getCredentials()), salt);
            return MessageDigest.isEqual(password.getBytes(StandardCharsets.UTF_8),
                    String.valueOf(info.getCredentials()).getBytes(StandardCharsets.UTF_8));
        });
        return realm;
    }

    @Bean
    public CasRealm casRealm() {
        return new CasRealm();
    }

    @Bean
    public DingDingRealm dingDingRealm() {
        return new DingDingRealm();
    }

    @Bean
    public JwtRealm jwtRealm() {
        return new JwtRealm();
    }

    @Bean
    public SecurityManager securityManager(PasswordRealm passwordRealm, CasRealm casRealm, DingDingRealm dingDingRealm,
                                           JwtRealm jwtRealm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        // The authenticator is set before the realms because setRealms hands the realms to the
        // authenticator when it is a ModularRealmAuthenticator; reversing the two lines could
        // leave the custom authenticator without realms.
        securityManager.setAuthenticator(new CustomModularRealmAuthenticator());
        securityManager.setRealms(List.of(passwordRealm, casRealm, dingDingRealm, jwtRealm));
        // stateless: the subject is never kept in a session
        DefaultSessionStorageEvaluator sessionStorageEvaluator = new DefaultSessionStorageEvaluator();
        sessionStorageEvaluator.setSessionStorageEnabled(false);
        DefaultSubjectDAO subjectDAO = new DefaultSubjectDAO();
        subjectDAO.setSessionStorageEvaluator(sessionStorageEvaluator);
        securityManager.setSubjectDAO(subjectDAO);
        return securityManager;
    }

    @Bean
    public ShiroFilterFactoryBean shiroFilterFactoryBean(SecurityManager securityManager, SysProperties sysProperties) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);
        // The filter is registered under the name the chain map refers to; a chain value naming a
        // filter not registered here would fail when the chain is built.
        Map<String, Filter> filters = new LinkedHashMap<>();
        filters.put("jwt", new JwtFilter(sysProperties));
        factoryBean.setFilters(filters);
        Map<String, String> chain = new LinkedHashMap<>();
        chain.put("/login/vCode", "anon");
        chain.put("/login/vSmsCodeByMobile", "anon");
        chain.put("/login/vSmsCodeByUsername", "anon");
        chain.put("/login/passwordCallback", "anon");
        chain.put("/login/password", "anon");
        chain.put("/login/cas", "anon");
        chain.put("/dingDing/**", "anon");
        chain.put("/api/**", "anon");
        chain.put("/upload/**", "anon");
        chain.put("/error", "anon");
        chain.put("/doc.html", "anon");
        chain.put("/webjars/**", "anon");
        chain.put("/swagger-resources/**", "anon");
        chain.put("/v2/api-docs", "anon");
        chain.put("/v3/api-docs/**", "anon");
        chain.put("/**", "jwt");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }

    /**
     * @RequiresPermissions and the other Shiro annotations on the controllers
     */
    @Bean
    public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(SecurityManager securityManager) {
        AuthorizationAttributeSourceAdvisor advisor = new AuthorizationAttributeSourceAdvisor();
        advisor.setSecurityManager(securityManager);
        return advisor;
    }
}
