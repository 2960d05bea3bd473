/*
 * A Spring MVC interceptor whose preHandle returns false for every request, so Spring stops the
 * request before its handler runs.
 */
package cn.belrilia.rho.modules.sys.framework.handler;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

public class ApiHandlerInterceptor implements HandlerInterceptor {


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        return false;
    }
}
