/*
 * Before any public controller method under cn.belrilia runs, this advice sets the company id of
 * each PageParam argument from the logged-in user, obtained through ShiroUtil. Its order value of
 * 3 makes it run after EditParamAopAspect.
 */
package cn.belrilia.rho.modules.company.bootstrap.aop;

import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;

import jakarta.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 操作参数AOP
 * <p>
 * 此AOP作用于所有控制器方法，为 PageParam 参数补充企业ID
 */
@Aspect
@Component
@Order(3)
public class ParamAopAspect {

    private static final Logger log = LoggerFactory.getLogger(ParamAopAspect.class);


    /**
     * 匹配所有 controller 包下的公共方法
     * <p>
     * * ： 一个任意字符串
     * .. : 一个packages
     * 参数： (..) : 任意参数
     */
    @Pointcut("execution(public * cn.belrilia..*.controller..*.*(..))")
    public void pointCut() {
    }


    @Before("pointCut()")
    public void beforeLog(JoinPoint point) {


        //如果有 PageParam 参数则补充企业ID
        initParam(point.getArgs(), ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest());

    }


    private void initParam(Object[] args, HttpServletRequest request) {

        // 防止 无参 获取参数出现空指针异常
        if (args == null) {
            return;
        }

        // Every PageParam argument is handled, so a method that takes two of them gets both
        // updated.
        for (Object arg : args) {
            // 根据类型判断 是否需要
            if (arg instanceof PageParam) {

                // The login company id takes precedence over the client's. A request cid of 5 with
                // a logged-in cid of 9 becomes 9. With no login (null) the 5 is kept, and a null
                // request cid stays null.
                final Long cid = ((PageParam) arg).getCid();
                final Long loginCid = ShiroUtil.getLoginUserCid();

                // 已登录时使用当前登录用户的企业ID，未登录时保留请求中的企业ID
                ((PageParam) arg).setCid(loginCid != null ? loginCid : cid);
            }
        }

    }

}
