package cn.belrilia.framework.encrypt.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Encrypted interface: the request body arrives encrypted and/or the response body leaves
 * encrypted.
 */
@Documented
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiEncrypt {

    /**
     * the request body is encrypted
     */
    boolean request() default false;

    /**
     * the response body is encrypted
     */
    boolean response() default false;
}
