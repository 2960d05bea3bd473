/*
 * Spring MVC stops handling a request when preHandle returns false. Here it returns false for
 * every request and writes nothing to the response.
 */
package cn.belrilia.rho.modules.rw.framework.handler;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 接口拦截器
 */
public class ApiHandlerInterceptor implements HandlerInterceptor {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // 拒绝所有请求
        return false;
    }
}
