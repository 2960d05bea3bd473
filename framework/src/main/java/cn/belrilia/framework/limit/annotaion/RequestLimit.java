package cn.belrilia.framework.limit.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Limits how often a method may be called: at most {@link #maxCount()} calls in
 * {@link #second()} seconds per key (the value of {@link #expression()} over the method
 * arguments, else the client IP).
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestLimit {

    /**
     * 时间窗口（秒）
     */
    int second() default 60;

    /**
     * 时间窗口内最大请求次数
     */
    int maxCount() default 5;

    /**
     * 限流键：方法参数上的 SpEL，如 #param.username
     */
    String expression() default "";

    /**
     * 超限提示
     */
    String msg() default "操作过于频繁，请稍后再试";
}
