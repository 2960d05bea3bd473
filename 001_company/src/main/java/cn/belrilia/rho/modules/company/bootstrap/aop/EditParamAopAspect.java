/*
 * Before any public method in a controller package under cn.belrilia runs, this advice fills each
 * UserEditParam argument with the caller's identity, read from the request's token header. Most
 * values come from JwtUtil. The area level is looked up through the Dubbo area provider, and the
 * user type is always set to company. Its order value of 2 makes it run before ParamAopAspect
 * (order 3) on the same controller calls.
 */
package cn.belrilia.rho.modules.company.bootstrap.aop;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.UserEditParam;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.modules.sys.enums.user.UserTypeEnum;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import jakarta.servlet.http.HttpServletRequest;

import org.apache.dubbo.config.annotation.DubboReference;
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
 * 此AOP作用于所有控制器方法，为 UserEditParam 参数填充登录信息
 */
@Aspect
@Component
@Order(2)
public class EditParamAopAspect {

    private static final Logger log = LoggerFactory.getLogger(EditParamAopAspect.class);

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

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


    /**
     * The request comes from the thread-bound request attributes, so this advice relies on running
     * inside a servlet request thread.
     */
    @Before("pointCut()")
    public void beforeLog(JoinPoint point) {


        //如果有 UserParam 参数则进行初始化登录信息
        initUserEditParam(point.getArgs(), ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest());
    }


    private void initUserEditParam(Object[] args, HttpServletRequest request) {

        // 防止 无参 获取参数出现空指针异常
        if (args == null) {
            // A controller method with no arguments has nothing to fill.
            return;
        }

        // 获取操作人
        for (Object arg : args) {
            // 根据类型判断 是否需要
            if (arg instanceof UserEditParam) {

                final String token = request.getHeader(Constant.TOKEN_HEADER_NAME);
                // 防止token为空异常
                if (token == null || token.isEmpty()) {
                    // Without a token the argument keeps whatever login fields it already had, and
                    // the loop moves on to the next argument.
                    continue;
                }

                ((UserEditParam) arg).setLoginUserId(JwtUtil.getUserId(token));
                ((UserEditParam) arg).setLoginName(JwtUtil.getFullName(token));
                ((UserEditParam) arg).setLoginUsername(JwtUtil.getUsername(token));
                // The area id is read once and reused for both the id field and the remote level
                // lookup.
                final Long areaId = JwtUtil.getAreaId(token);
                ((UserEditParam) arg).setLoginAreaId(areaId);
                ((UserEditParam) arg).setLoginAreaLevel(sysAreaProvider.getLevel(areaId));
                ((UserEditParam) arg).setLoginUserType(UserTypeEnum.company.getValue());

                ((UserEditParam) arg).setLoginCid(JwtUtil.getCid());

            }
        }

    }


}
