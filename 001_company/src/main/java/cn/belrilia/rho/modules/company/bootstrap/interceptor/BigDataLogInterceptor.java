/*
 * Writes an analytics log after a request finishes, but only for controller methods marked with
 * @BigLog. It takes the user and region ids from ShiroUtil and returns without logging if either
 * is missing. The business id comes from the request parameter named in the annotation, or else
 * from the last URI segment. The area code keeps at most the first nine characters of the region
 * id, for example 110101001002 becomes 110101001. The actionId is empty for LOGIN_TYPE and
 * otherwise is the module value followed by the business id. The entry goes to
 * IBigDataLogProviderService with the app code from SysProperties, and LogUtils is also called for
 * the three action types it handles.
 */
package cn.belrilia.rho.modules.company.bootstrap.interceptor;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import com.sx.log.util.LogUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.lang.reflect.Method;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

@Slf4j
public class BigDataLogInterceptor implements HandlerInterceptor {
    private final SysProperties sysProperties;

    private final IBigDataLogProviderService bigDataLogProviderService;

    /**
     * The class carries no component annotation, so whoever registers it must pass both
     * dependencies here.
     */
    public BigDataLogInterceptor(SysProperties sysProperties, IBigDataLogProviderService bigDataLogProviderService) {
        this.sysProperties = sysProperties;
        this.bigDataLogProviderService = bigDataLogProviderService;
    }

    /**
     * The exception argument is never read, so requests that ended in an error are logged as well.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
                                Exception ex) throws Exception {
        // handler 是Object类型的，默认处理的handler有ResourceHttpRequestHandler、HandlerMethod等
        // 只处理HandlerMethod
        if (!(handler instanceof HandlerMethod handlerMethod)) {
            // Static resources and other non-method handlers are skipped here.
            return;
        }

        // 获取目标方法上的注解
        Method method = handlerMethod.getMethod();
        // Only the annotation on the handler method itself is read. An annotation on the
        // controller class is not looked at.
        BigLog bigLog = method.getAnnotation(BigLog.class);

        // 如果不存在@BigLog方法注解，则返回
        if (bigLog == null) {
            return;
        }

        // 获取用户参数
        Long userId = ShiroUtil.getJWTUserId();
        Long regionId = ShiroUtil.getJWTAreaId();

        // Both ids are needed: the user id goes into every log call, and the region id is the
        // source of the area code.
        if (userId == null || regionId == null) {
            return;
        }

        // 获取业务ID参数名
        String businessIdParamName = bigLog.businessIdParamName();
        // 通过param key 获取业务ID
        String businessId = request.getParameter(businessIdParamName);

        // 如果业务ID为空，则从路由中取
        if (CharSequenceUtil.isBlank(businessId)) {
            String requestURI = request.getRequestURI();
            String[] split = requestURI.split("/");
            // Example: URI "/api/task/detail/123" splits into segments ending in "123", which
            // becomes the business id. A trailing "/" adds no empty last element, because
            // String.split drops trailing empty strings.
            businessId = split[split.length - 1];
        }

        // 获取 areaCode
        String areaCode = Convert.toStr(regionId).substring(0, Math.min(Convert.toStr(regionId).length(), 9));

        // 获取操作类型
        ActionTypeEnum actionType = bigLog.actionType();

        // 如果是登录则actionId为空
        String actionId = actionType == ActionTypeEnum.LOGIN_TYPE ? ""
                : (bigLog.businessModule().getValue().concat(businessId));

        // 用户角色
        UserRoleEnum userRole = bigLog.userRole();

        // 记录大数据埋点日志
        bigDataLogProviderService.handleBigDataLog(actionType, userRole, actionId, userId, areaCode,
                sysProperties.getBigDataLogAppCode());

        // The provider call above has already run for every action type. This switch adds a
        // LogUtils entry only for login, work start and work end, and login gets no actionId.
        switch (actionType) {
            case LOGIN_TYPE -> LogUtils.login(Convert.toStr(userId), userRole, areaCode);
            case WORK_START_TYPE -> LogUtils.workStart(Convert.toStr(userId), userRole, areaCode, actionId);
            case WORK_END_TYPE -> LogUtils.workEnd(Convert.toStr(userId), userRole, areaCode, actionId);
            // Other action types are recorded only through the provider call.
            default -> {
            }
        }
    }
}
