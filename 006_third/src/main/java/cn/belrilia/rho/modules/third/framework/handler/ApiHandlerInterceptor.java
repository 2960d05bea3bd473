/*
 * Guards API requests with a JWT read from a request header whose name comes from JwtProperties.
 * preHandle runs before the handler and returns true to let the request through. To stop a request
 * it first has returnErr write a JSON ResponseData body, then returns false. A missing header gets
 * an unauthorized code. A token that fails ApiJwtUtil.verify against the configured secret gets a
 * credentials-expired code.
 */
package cn.belrilia.rho.modules.third.framework.handler;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.rho.modules.third.bootstrap.properties.JwtProperties;
import cn.belrilia.rho.modules.third.framework.util.ApiJwtUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerInterceptor;

@Configuration
public class ApiHandlerInterceptor implements HandlerInterceptor {

	private final JwtProperties jwtProperties;

	private final ObjectMapper objectMapper;

	public ApiHandlerInterceptor(JwtProperties jwtProperties, ObjectMapper objectMapper) {
		this.jwtProperties = jwtProperties;
		this.objectMapper = objectMapper;
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		String token = request.getHeader(jwtProperties.getTokenName());
		// Only a missing header is caught here, so an empty value still goes on to verify.
		if (token == null) {
			returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName()), response);
			return false;
		}

		if (!ApiJwtUtil.verify(token, jwtProperties.getTokenSecret())) {
			returnErr(new ResponseData<>(ResponseStateEnum.CREDENTIALS_EXPIRED.getValue(), ResponseStateEnum.CREDENTIALS_EXPIRED.getName()), response);
			return false;
		}

		return true;
	}

	@SneakyThrows
	private void returnErr(ResponseData<Object> data, ServletResponse response) {
		ServletUtils.renderString(((HttpServletResponse) response), objectMapper.writeValueAsString(data));
	}
}
