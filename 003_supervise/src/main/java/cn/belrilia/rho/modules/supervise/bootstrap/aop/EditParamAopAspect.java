/*
 * Before any public method in a controller package under cn.belrilia runs, fills every
 * UserEditParam argument with details of the caller, read from the request's token header. The
 * user id, names and area id come from that JWT. The area's level is looked up through a Dubbo
 * area provider, and the user type is fixed to the supervise value. Order 2 places this advice
 * relative to other ordered aspects on the same methods.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.aop;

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
 * 为控制器参数中的 UserEditParam 填充当前登录用户信息
 */
@Aspect
@Component
@Order(2)
public class EditParamAopAspect {
    private static final Logger log = LoggerFactory.getLogger(EditParamAopAspect.class);
    /**
     * Dubbo reference used only to turn the login area id into its level.
     */
    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    /**
     * 监控点  execution 正则表达式
     */
    @Pointcut("execution(public * cn.belrilia..*.controller..*.*(..))")
    public void pointCut() {
    }

    /**
     * The pointcut covers every public controller method under cn.belrilia. Outside a servlet
     * request thread, getRequestAttributes() is null and this call throws.
     */
    @Before("pointCut()")
    public void beforeLog(JoinPoint joinPoint) {
        //获取目标方法的参数
        Object[] params = joinPoint.getArgs();
        initUserEditParam(params, ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest());
    }

    private void initUserEditParam(Object[] args, HttpServletRequest request) {
        // A null argument array leaves nothing to fill, and arguments that are not UserEditParam
        // are passed over unchanged.
        if(args == null) return;
        for(Object _args: args) {
            if(_args instanceof UserEditParam) {
                // The header is read once per matching argument, inside the loop.
                String _token = request.getHeader(Constant.TOKEN_HEADER_NAME);
                // A missing or empty token leaves that argument untouched instead of failing the
                // call, so unauthenticated requests still reach the controller.
                if(_token == null || _token.isEmpty()) continue;
                ((UserEditParam) _args).setLoginUserId(JwtUtil.getUserId(_token));
                ((UserEditParam) _args).setLoginName(JwtUtil.getFullName(_token));
                ((UserEditParam) _args).setLoginUsername(JwtUtil.getUsername(_token));
                // The area id is kept in a local because it is both stored and passed to getLevel,
                // which makes one remote call per matching argument.
                Long areaId = JwtUtil.getAreaId(_token);
                ((UserEditParam) _args).setLoginAreaId(areaId);
                ((UserEditParam) _args).setLoginAreaLevel(sysAreaProvider.getLevel(areaId));
                ((UserEditParam) _args).setLoginUserType(UserTypeEnum.supervise.getValue());
                ((UserEditParam) _args).setLoginCid(JwtUtil.getOid());
                ((UserEditParam) _args).setIsOnlineSpecialTestUser(JwtUtil.isOnlineSpecialSuperAndTestUser());
            }
        }
    }
}
