/*
 * After a Spring MVC controller method runs, records a big-data action event when that method
 * carries a BigLog annotation. A business id is taken from the request parameter the annotation
 * names, or else from the last URI path segment. The logged-in user and region come from
 * ShiroUtil, and an action id is built from them. The event goes to the provider service and, for
 * login, work start and work end actions, also to LogUtils. Requests with no logged-in user are
 * not logged.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.interprecetor;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import com.sx.log.util.LogUtils;

import java.lang.reflect.Method;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 大数据日志埋点拦截器
 */
public class BigDataLogInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(BigDataLogInterceptor.class);

    private final SysProperties sysProperties;

    private final IBigDataLogProviderService bigDataLogProviderService;

    public BigDataLogInterceptor(SysProperties sysProperties, IBigDataLogProviderService bigDataLogProviderService) {
        this.sysProperties = sysProperties;
        this.bigDataLogProviderService = bigDataLogProviderService;
    }

    /**
     * Spring calls postHandle only after the handler returns normally and before the view renders,
     * so a controller that throws produces no log entry.
     */
    @Override
    public void postHandle(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, @NonNull Object handler, ModelAndView modelAndView) {
        // 查找方法上的大数据日志注解
        if (!(handler instanceof HandlerMethod)) {
            // Handlers that are not controller methods, such as static resources, have no Method
            // to inspect.
            return;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        Method method = handlerMethod.getMethod();
        BigLog logAnnotation = method.getAnnotation(BigLog.class);
        if (logAnnotation == null) {
            return;
        }
        //获取业务id的字段
        String businessIdParamName = logAnnotation.businessIdParamName();
        String businessId = request.getParameter(businessIdParamName);
        // Fallback when the named parameter is missing or blank. For "/task/detail/42" the split
        // gives "", "task", "detail", "42", so the id is "42". String.split drops trailing empty
        // strings, so "/task/42/" also yields "42".
        if (CharSequenceUtil.isBlank(businessId)) {
            String requestURI = request.getRequestURI();
            String[] split = requestURI.split("/");
            businessId = split[split.length - 1];
        }
        //获取用户id
        Long userId = ShiroUtil.getLoginUserId();
        // a login that was answered with a failure has no user to log
        if (userId == null) {
            return;
        }
        Long regionId = ShiroUtil.getLoginUserAreaId();
        // Keeps at most the first 9 characters of the region id, so 330106001002 becomes
        // "330106001" and a shorter id is used whole.
        String areaCode = Convert.toStr(regionId).substring(0, Math.min(Convert.toStr(regionId).length(), 9));
        ActionTypeEnum actionTypeEnum = logAnnotation.actionType();
        // Login actions carry an empty action id. Every other action joins the module's value and
        // the business id, with no separator between them.
        String actionId = actionTypeEnum == ActionTypeEnum.LOGIN_TYPE ? "" : logAnnotation.businessModule().getValue().concat(businessId);
        UserRoleEnum userRole = logAnnotation.userRole();

        // The provider receives every annotated action, including types the switch below passes
        // over.
        bigDataLogProviderService.handleBigDataLog(actionTypeEnum, userRole, actionId, userId, areaCode, sysProperties.getBigDataLogAppCode());

        // Only these three action types are also sent through LogUtils, each with the user id as a
        // string.
        switch (actionTypeEnum) {
            case LOGIN_TYPE:
                LogUtils.login(Convert.toStr(userId), userRole, areaCode);
                break;
            case WORK_START_TYPE:
                LogUtils.workStart(Convert.toStr(userId), userRole, areaCode, actionId);
                break;
            case WORK_END_TYPE:
                LogUtils.workEnd(Convert.toStr(userId), userRole, areaCode, actionId);
                break;
            default:
                break;
        }

    }

}
