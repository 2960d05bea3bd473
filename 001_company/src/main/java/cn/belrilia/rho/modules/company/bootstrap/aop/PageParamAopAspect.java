/*
 * Before any public method in a controller package under cn.belrilia runs, each PageParam argument
 * is rewritten from the login context. The cid is always replaced with the logged-in user's cid.
 * Area id and level are filled from the JWT only where the caller left them null. With Order 3 it
 * runs after UserEditParamAopAspect, which has Order 2, when both match one call.
 */
package cn.belrilia.rho.modules.company.bootstrap.aop;

import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Arrays;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 因为PageParam作为参数的时候传送下来没有使用JWT令牌中的cid
 * 使用AOP对参数为PageParam的添加上登录人的cid，参考UserEditParamAopAspect
 */
@Aspect
@Component
@Slf4j
@Order(3)
public class PageParamAopAspect {

    /**
     * 建立切点
     */
    @Pointcut("execution(public * cn.belrilia..*.controller..*.*(..))")
    public void pointCut() {

    }

    @Before("pointCut()")
    public void beforeLog(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Needs a bound servlet request. Outside one, getRequestAttributes returns null and this
        // line throws before any argument is touched.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        initParam(args, request);
    }

    private void initParam(Object[] args, HttpServletRequest request) {
        // A method with no argument array is left alone.
        if(args==null){
            return ;
        }
        // 把3个字段放入分页参数中
        Arrays.stream(args).forEach(arg->{
            // For example, a client sending cid 9, areaId 7 and no level ends with the login cid,
            // areaId 7 and the JWT level.
            if(arg instanceof PageParam){
                // cid 始终使用登录人的值，其余参数中未传时使用登录人的值
                ((PageParam) arg).setCid(ShiroUtil.getLoginUserCid());
                Long areaId = ((PageParam) arg).getAreaId();
                ((PageParam) arg).setAreaId(areaId != null ? areaId : ShiroCommonUtil.getJWTAreaId());
                Integer level = ((PageParam) arg).getLevel();
                ((PageParam) arg).setLevel(level != null ? level.intValue() : ShiroCommonUtil.getJWTAreaLevel());
            }
        });
    }

}
