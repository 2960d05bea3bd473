/*
 * Collects, once the bean is set up, every URL pattern declared by the Spring MVC request
 * mappings, without duplicates and in first-seen order, and exposes them through getUrls. Until
 * afterPropertiesSet has run the list is empty.
 */
package cn.belrilia.framework.satoken.handler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 程序中所有 Controller 映射的路径（供登录拦截匹配）
 */
public class AllUrlHandler implements InitializingBean {

    private final RequestMappingHandlerMapping handlerMapping;

    @Getter
    private List<String> urls = new ArrayList<>();

    public AllUrlHandler(RequestMappingHandlerMapping handlerMapping) {
        this.handlerMapping = handlerMapping;
    }

    @Override
    public void afterPropertiesSet() {
        Set<String> set = new LinkedHashSet<>();
        for (RequestMappingInfo info : handlerMapping.getHandlerMethods().keySet()) {
            // One mapping can declare several patterns and all are added; a pattern shared by two
            // mappings, such as GET and POST on one path, is kept once by the LinkedHashSet.
            set.addAll(info.getPatternValues());
        }
        urls = new ArrayList<>(set);
    }
}
