package cn.belrilia.framework.sensitive.annotation;

import cn.belrilia.framework.sensitive.DesensitizationSerializer;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Masks a String field in the JSON output.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotationsInside
@JsonSerialize(using = DesensitizationSerializer.class)
public @interface Desensitization {

    DesensitizationType type();

    /**
     * characters kept at the start; below 0: the default of the type
     */
    int start() default -1;

    /**
     * characters kept at the end; below 0: the default of the type
     */
    int end() default -1;
}
