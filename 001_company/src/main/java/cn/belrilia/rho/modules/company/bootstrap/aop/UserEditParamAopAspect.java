/*
 * Before any public method in a controller package under cn.belrilia runs, the logged-in user's
 * details are copied into each UserEditParam argument. The user id, full name, username, area id
 * and area level come from the JWT. The cid comes from the Shiro login user, and the user type is
 * always company. Any values the client sent in these fields are overwritten. With Order 2 it runs
 * before PageParamAopAspect when both match.
 */
package cn.belrilia.rho.modules.company.bootstrap.aop;

import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.model.UserEditParam;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.enums.user.UserTypeEnum;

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
 * 对登录用户编辑的后台接口增加登录人的信息，以便更改数据的时候能够记得更该人
 */
@Aspect
@Component
@Slf4j
@Order(2)
public class UserEditParamAopAspect {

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
        // line throws.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        initUserEditParam(args, request);
    }

    private void initUserEditParam(Object[] args, HttpServletRequest request) {

        // A method with no argument array is left alone.
        if(args==null){
            return ;
        }
        // 把token中的登录人信息读取出来，丢到用户表单中
        Arrays.stream(args).forEach(arg->{
            // Every login field is set unconditionally, unlike PageParam, where area and level are
            // filled only when null.
            if(arg instanceof UserEditParam){
                ((UserEditParam) arg).setLoginUserId(ShiroCommonUtil.getJWTUserId());
                ((UserEditParam) arg).setLoginName(ShiroCommonUtil.getJWTFullName());
                ((UserEditParam) arg).setLoginUsername(ShiroCommonUtil.getJWTUsername());
                ((UserEditParam) arg).setLoginAreaId(ShiroCommonUtil.getJWTAreaId());
                ((UserEditParam) arg).setLoginAreaLevel((int) ShiroCommonUtil.getJWTAreaLevel());
                ((UserEditParam) arg).setLoginUserType(UserTypeEnum.company.getValue());
                ((UserEditParam) arg).setLoginCid(ShiroUtil.getLoginUserCid());
            }
        });
    }

}
