/*
 * A servlet filter that passes every request and response on to the next filter unchanged.
 */
package cn.belrilia.core.framework.filter;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.IOException;

/**
 * 访问过滤器（注册在 /* 上，顺序 1）：请求原样放行
 */
public class CommonFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        // Without this call the request would stop before reaching later filters and the servlet.
        chain.doFilter(request, response);
    }
}
