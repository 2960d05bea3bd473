package cn.belrilia.framework.core.utils;

import cn.hutool.extra.spring.SpringUtil;

import org.springframework.context.ApplicationContext;

/**
 * Spring context access (hutool SpringUtil, which Spring Boot registers by auto-configuration).
 */
public class SpringUtils extends SpringUtil {

    public static ApplicationContext context() {
        return getApplicationContext();
    }
}
