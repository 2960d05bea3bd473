/*
 * Encrypts the result of handlers whose ApiEncrypt has response set, after the handler returns and
 * before the converter writes it. It finds the annotation through the request advice's
 * findApiEncrypt, so method and class annotations behave the same on both sides. A result that is
 * not a String is first serialized with the injected ObjectMapper, so the cipher text covers the
 * JSON form of that result.
 */
package cn.belrilia.framework.encrypt.advice;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * Encrypts the response of the {@code @ApiEncrypt(response = true)} interfaces: the JSON of the
 * result is sent as its {@link SpringEncryptUtils} cipher text (Base64).
 */
@ControllerAdvice
public class ApiEncryptResponseBodyAdvice implements ResponseBodyAdvice<Object> {

    private final ObjectMapper objectMapper;

    public ApiEncryptResponseBodyAdvice(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        ApiEncrypt apiEncrypt = ApiEncryptRequestBodyAdvice.findApiEncrypt(returnType);
        return apiEncrypt != null && apiEncrypt.response();
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        // A null result stays null, so no cipher text is produced for it.
        if (body == null) {
            return null;
        }
        try {
            // A String result is encrypted as it is, without JSON quoting; any other object is
            // turned into JSON first. The selected converter then writes the returned cipher
            // String; the request advice strips surrounding quotes, so a cipher text sent as a
            // JSON string can still be read back.
            return SpringEncryptUtils.encrypt(body instanceof String ? (String) body : objectMapper.writeValueAsString(body));
        } catch (JsonProcessingException e) {
            // The exception is wrapped because beforeBodyWrite declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
