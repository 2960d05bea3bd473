/*
 * Decrypts the request body of handlers whose ApiEncrypt has request set, before Spring's message
 * converter reads it. supports decides per parameter: it looks for the annotation on the handler
 * method first, then on the controller class. beforeBodyRead reads the whole body as UTF-8, strips
 * surrounding whitespace and double quotes, and decrypts it. It then gives the converter a
 * replacement message that serves the plain bytes and keeps the original headers. The response
 * advice also calls findApiEncrypt, so both sides find the annotation the same way.
 */
package cn.belrilia.framework.encrypt.advice;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdviceAdapter;

/**
 * Decrypts the request body of the {@code @ApiEncrypt(request = true)} interfaces: the body is the
 * {@link SpringEncryptUtils} cipher text (Base64, may be JSON-quoted) of the JSON.
 */
@ControllerAdvice
public class ApiEncryptRequestBodyAdvice extends RequestBodyAdviceAdapter {

    @Override
    public boolean supports(MethodParameter methodParameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        ApiEncrypt apiEncrypt = findApiEncrypt(methodParameter);
        return apiEncrypt != null && apiEncrypt.request();
    }

    @Override
    public HttpInputMessage beforeBodyRead(HttpInputMessage inputMessage, MethodParameter parameter, Type targetType,
                                           Class<? extends HttpMessageConverter<?>> converterType) throws IOException {
        // Trimming comes before quote stripping, so a JSON-quoted cipher text followed by a
        // newline still loses its quotes; for example "X" plus a newline becomes X.
        String body = StrUtil.strip(IoUtil.read(inputMessage.getBody(), StandardCharsets.UTF_8).trim(), "\"");
        // An empty body is passed on as zero bytes and decrypt is never called for it.
        byte[] plain = (StrUtil.isEmpty(body) ? body : SpringEncryptUtils.decrypt(body)).getBytes(StandardCharsets.UTF_8);
        // The original stream has already been consumed above, so the converter must get a new
        // message whose stream reads the plain bytes.
        return new HttpInputMessage() {
            @Override
            public InputStream getBody() {
                return new ByteArrayInputStream(plain);
            }

            @Override
            public HttpHeaders getHeaders() {
                return inputMessage.getHeaders();
            }
        };
    }

    /**
     * The method annotation wins over the class one. The class lookup uses merged annotations, so
     * ApiEncrypt also counts when it is a meta-annotation on the controller. The result is null
     * when neither place has it.
     */
    static ApiEncrypt findApiEncrypt(MethodParameter parameter) {
        ApiEncrypt apiEncrypt = parameter.getMethodAnnotation(ApiEncrypt.class);
        return apiEncrypt != null ? apiEncrypt : AnnotatedElementUtils.findMergedAnnotation(parameter.getContainingClass(), ApiEncrypt.class);
    }
}
