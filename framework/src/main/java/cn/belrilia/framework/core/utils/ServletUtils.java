/*
 * Extends hutool's JakartaServletUtil with helpers for the current thread's request, found through
 * Spring's RequestContextHolder. It also adds small wrappers over request headers and a writer for
 * JSON response bodies. getRequest returns null outside a servlet request, and getClientIP()
 * passes that null on instead of failing.
 */
package cn.belrilia.framework.core.utils;

import cn.hutool.extra.servlet.JakartaServletUtil;
import cn.hutool.http.Header;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.http.MediaType;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Servlet helpers (hutool JakartaServletUtil) for the current request.
 */
public class ServletUtils extends JakartaServletUtil {

    /**
     * the request of the current thread, null outside a web request
     */
    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Attributes that are not servlet attributes give null, the same as having none.
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }

    /**
     * the client IP of the current request
     */
    public static String getClientIP() {
        HttpServletRequest request = getRequest();
        // Delegates to hutool's getClientIP(request) once a request exists.
        return request == null ? null : getClientIP(request);
    }

    public static String getIp(HttpServletRequest request) {
        return getClientIP(request);
    }

    public static String getRequestUri(HttpServletRequest request) {
        return request.getRequestURI();
    }

    public static String getUserAgent(HttpServletRequest request) {
        return request.getHeader(Header.USER_AGENT.getValue());
    }

    /**
     * writes the string as the JSON body of the response
     */
    public static void renderString(HttpServletResponse response, String string) {
        // Always sets status 200 and UTF-8 JSON, whatever the string holds; the string is written
        // as given, not serialized. The encoding must be set before getWriter is called, or the
        // writer ignores it.
        try {
            response.setStatus(HttpServletResponse.SC_OK);
            response.setContentType(MediaType.APPLICATION_JSON_VALUE);
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.getWriter().print(string);
        } catch (IOException e) {
            // An IOException from the writer is rethrown unchecked, so callers need not declare
            // it.
            throw new IllegalStateException(e);
        }
    }
}
