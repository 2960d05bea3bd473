/*
 * Registers a Sa-Token route interceptor on every path except the excluded patterns from
 * SecurityProperties, which this class binds. On each request it reads the URL list from
 * AllUrlHandler. For a URL in that list it requires a logged-in session whose login id, split on
 * ':', has "company" as its first segment. If the id fails that test, a ServiceException carrying
 * the unauthorized code and name is thrown. Excluded paths never reach the handler lambda.
 */
package cn.belrilia.rho.modules.company.bootstrap.config;

import cn.dev33.satoken.interceptor.SaInterceptor;
import cn.dev33.satoken.router.SaRouter;
import cn.dev33.satoken.stp.StpUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.framework.satoken.config.properties.SecurityProperties;
import cn.belrilia.framework.satoken.handler.AllUrlHandler;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableConfigurationProperties({SecurityProperties.class})
@RequiredArgsConstructor
@Slf4j
public class SecurityConfig implements WebMvcConfigurer {

    private final SecurityProperties securityProperties;

    /**
     * 注册 Sa-Token 路由拦截器
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 注册-路由拦截器
        registry.addInterceptor(new SaInterceptor(handler -> {
            // Fetched from the Spring context on every request inside the lambda, not held in a
            // field. Its URL list decides which requests get checked.
            AllUrlHandler allUrlHandler = SpringUtils.getBean(AllUrlHandler.class);
            //  拦截 全部api路径 进行校验 （但不包括放行路径）
            SaRouter.match(allUrlHandler.getUrls())
                    .check(
                            () -> {
                                // 检查是否登录
                                StpUtil.checkLogin();
                                // 登录标识前缀须为企业类型
                                if (!StringUtils.splitList(
                                                StpUtil.getLoginIdAsString(), ":")
                                        .get(0)
                                        .equals("company")) {
                                    // StpUtil.checkLogin() throws first when there is no login, so
                                    // this test runs only for logged-in sessions. Example: login
                                    // id "company:42" passes, while "user:42" yields first segment
                                    // "user" and is rejected here.
                                    throw new ServiceException(
                                            ResponseStateEnum.UNAUTHORIZED.getValue(),
                                            ResponseStateEnum.UNAUTHORIZED.getName());
                                }
                            });
                }))
                .addPathPatterns("/**")
                .excludePathPatterns(securityProperties.getExcludes());
    }
}
