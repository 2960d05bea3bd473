/*
 * Enforces RequestLimit before the annotated method runs by keeping a fixed-window counter in
 * Redis through Redisson. The counter key joins a fixed prefix, the declaring class and method
 * name, and either the SpEL value over the method arguments or the client IP. The first increment
 * starts the window's expiry. A call past maxCount in the same window throws ServiceException with
 * the annotation's message before the method body runs.
 */
package cn.belrilia.framework.limit.aspect;

import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.limit.annotaion.RequestLimit;

import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Method;
import java.time.Duration;

import javax.smarthse.framework.exception.ServiceException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * Counts the calls of the {@link RequestLimit} methods in Redis and refuses those over the limit.
 */
@Aspect
public class RequestLimitAspect {

    private static final String KEY_PREFIX = "global:request_limit:";

    private final ExpressionParser parser = new SpelExpressionParser();

    private final ParameterNameDiscoverer parameterNameDiscoverer = new DefaultParameterNameDiscoverer();

    /**
     * ObjectProvider postpones the RedissonClient lookup until the first limited call.
     */
    private final ObjectProvider<RedissonClient> redissonClient;

    public RequestLimitAspect(ObjectProvider<RedissonClient> redissonClient) {
        this.redissonClient = redissonClient;
    }

    @Before(value = "@annotation(requestLimit)", argNames = "point,requestLimit")
    public void before(JoinPoint point, RequestLimit requestLimit) {
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        // Example: class a.B, method login and an expression that gives bob produce
        // global:request_limit:a.B.login:bob. Overloads share one counter because only the method
        // name is used.
        String key = KEY_PREFIX + method.getDeclaringClass().getName() + "." + method.getName() + ":" + limitKey(point, method, requestLimit);
        RAtomicLong counter = redissonClient.getObject().getAtomicLong(key);
        // The increment is atomic in Redis, so concurrent callers each get a distinct count.
        long count = counter.incrementAndGet();
        // Only the call that creates the counter sets the expiry, so the window is fixed from the
        // first call rather than sliding.
        if (count == 1) {
            counter.expire(Duration.ofSeconds(requestLimit.second()));
        }
        // With the defaults (60 s, 5), calls 1 to 5 pass and every later call fails until the key
        // expires; refused calls still raise the count.
        if (count > requestLimit.maxCount()) {
            throw new ServiceException(requestLimit.msg());
        }
    }

    private String limitKey(JoinPoint point, Method method, RequestLimit requestLimit) {
        if (StrUtil.isNotBlank(requestLimit.expression())) {
            // The root object is null, so the expression reaches the method arguments only by name
            // (such as #param) or by position (#p0 or #a0).
            MethodBasedEvaluationContext context = new MethodBasedEvaluationContext(null, method, point.getArgs(), parameterNameDiscoverer);
            // A null result becomes the text "null", so every call whose expression gives null
            // shares one counter.
            return String.valueOf(parser.parseExpression(requestLimit.expression()).getValue(context));
        }
        // Without an expression the client IP is the key; a missing IP becomes the empty string,
        // so all such calls share one counter for the method.
        return StrUtil.blankToDefault(ServletUtils.getClientIP(), "");
    }
}
