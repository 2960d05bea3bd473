/*
 * Records an audit entry after any method marked with the Log annotation returns normally. The
 * after-returning advice puts the call's arguments into one map keyed by parameter name, leaving
 * out uploads and servlet request and response objects. It adds the return value and the target
 * class and method names, then passes the map to addLog. addLog reads the logged-in user from the
 * Shiro session and the current HTTP request. It then sends either a general operation record
 * through the system log provider or, for password reset and change, a password record through the
 * operation-log provider. The before, after-throwing and after advices are empty, so calls that
 * throw leave no record.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.aop;

import cn.hutool.extra.servlet.JakartaServletUtil;
import cn.belrilia.common.annotation.password.BusinessStatusEnum;
import cn.belrilia.common.annotation.password.BusinessTypeEnum;
import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.common.util.passwordLog.AddressUtils;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.core.framework.utils.SpringContextHolder;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.modules.datacentre.model.log.SysOperLog;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.enums.user.UserTypeEnum;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogAddParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysLogProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.expression.Expression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 方法日志切面
 */
@Component
@Aspect
public class LogAspect {

    private static final Logger log = LoggerFactory.getLogger(LogAspect.class);

    /**
     * Pool injected through the constructor; when it is present, record writes run on it instead
     * of on the request thread.
     */
    private final ThreadPoolTaskExecutor taskExecutor;

    /**
     * Remote Dubbo service that stores the general operation records built by addLog.
     */
    @DubboReference
    private ISysLogProvider sysLogService;

    /**
     * Remote Dubbo service that stores the password reset and change records.
     */
    @DubboReference
    private ISysOperLogProviderService sysOperLogProviderService;

    public LogAspect(ThreadPoolTaskExecutor pool) {
        this.taskExecutor = pool;
    }

    /**
     * 匹配带有 @Log 注解的方法
     */
    @Pointcut("@annotation(cn.belrilia.rho.core.framework.annotation.Log)")
    public void pointcut() {
    }

    /**
     * 在控制器方法调用之前执行
     *
     * @param joinPoint 方法上下文
     */
    @Before(value = "pointcut()")
    public void beforeControllerMethod(JoinPoint joinPoint) {
    }

    /**
     * 在控制器方法发生异常时执行
     *
     * @param joinPoint 方法上下文
     */
    @AfterThrowing(value = "pointcut()")
    public void afterControllerMethodThrows(JoinPoint joinPoint) {
    }

    /**
     * 在控制器方法调用之后执行
     *
     * @param joinPoint 方法上下文
     */
    @After(value = "pointcut()")
    public void afterCompletion(JoinPoint joinPoint) {
    }

    /**
     * Runs only when the advised method returns without throwing; jsonResult is bound to the
     * returned value, which is null for a void method.
     */
    @AfterReturning(value = "pointcut()", returning = "jsonResult")
    public void afterControllerMethodReturns(JoinPoint joinPoint, Object jsonResult) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Object[] args = joinPoint.getArgs();
        // Names line up index by index with args, so each kept argument is stored under its own
        // parameter name, such as the param or oldPassword keys that addLog looks up later.
        String[] paramNames = ((CodeSignature) joinPoint.getSignature()).getParameterNames();
        Map<String, Object> map = new HashMap<>();
        if (args != null) {
            for (int index = 0; index < args.length; index++) {
                // Uploads and servlet request and response objects are left out of the map, so
                // they never reach the JSON serialization of the map.
                if (args[index] instanceof MultipartFile
                    || args[index] instanceof HttpServletRequest
                    || args[index] instanceof HttpServletResponse) {
                    continue;
                }
                map.put(paramNames[index], args[index]);
            }
        }
        // These keys are written after the parameters, so a parameter with one of these names is
        // overwritten; addLog reads all three back from the map.
        map.put("jsonResult", jsonResult);
        map.put("className", joinPoint.getTarget().getClass().getName());
        map.put("methodName", signature.getName());
        // If the method carries no Log annotation, addLog receives null and returns without
        // writing anything.
        addLog(args, signature.getMethod().getAnnotation(Log.class), map);

    }

    private void addLog(Object[] args,
                       final Log logAnno,
                       Map<String, Object> map
    ) {
        // Calls without a Shiro principal produce no record: the method returns before reading the
        // request.
        ShiroPrincipal shiroPrincipal = (ShiroPrincipal) ShiroUtil.getSubject().getPrincipal();
        if (Objects.isNull(shiroPrincipal)) {
            return;
        }

        if (logAnno == null) {
            return;
        }
        // The request and all user fields below are read from the current thread, so this must run
        // on the request thread; only the final write is handed to the pool.
        HttpServletRequest request = ServletUtils.getRequest();
        Long userId = ShiroUtil.getLoginUserId();
        String username = ShiroUtil.getLoginUsername();
        String name = ShiroUtil.getLoginFullName();
        SysAreaV3OneVo area = ShiroUtil.getLoginUserArea();
        Long areaId = ShiroUtil.getLoginUserAreaId();
        Long cid = ShiroUtil.getLoginUserOid();
        // Resource value used only when the annotation's module is anon.
        int type = UserTypeEnum.supervise.getValue();
        String ip = JakartaServletUtil.getClientIP((HttpServletRequest) request);
        // Every log type other than password reset and password change takes this general branch.
        if (logAnno.type() != LogTypeEnum.type_opt_reset && logAnno.type() != LogTypeEnum.type_opt_changePass) {
            SysLogAddParam syslog = new SysLogAddParam();
            syslog.setUserId(userId);
            syslog.setUsername(username);
            syslog.setFullname(name);
            // area is dereferenced directly, so the session must hold a login area here.
            syslog.setProvinceId(area.getProvinceId());
            syslog.setCityId(area.getCityId());
            syslog.setAreaId(area.getAreaId());
            syslog.setStreetId(area.getStreetId());
            syslog.setDetailAreaId(areaId);
            syslog.setCid(cid);

            // With logModule anon the resource becomes the supervise user-type value; any other
            // module supplies its own resource field.
            syslog.setResource((logAnno.logModule() == LogModuleTypeEnum.anon) ? type : logAnno.logModule().resource);
            syslog.setTitle(logAnno.title());
            syslog.setType(logAnno.type().value);
            syslog.setModuleType(logAnno.logModule().moduleType);
            syslog.setRequestMethod(request.getMethod());
            syslog.setRemoteIp(ip);

            // The whole map is stored as one JSON string, so parameters, return value, class name
            // and method name all land in params.
            syslog.setParams(JSON.toJSONString(map));
            syslog.setRequestUri(request.getRequestURI());
            syslog.setUserAgent(request.getHeader("user-agent"));
            syslog.setCreateBy(userId);
            if (log.isDebugEnabled()) {
                log.debug("LogAspect.addLog: [{}: {}]: {}, {}, {}, {}",
                    userId, username, syslog.getTitle(), syslog.getRequestUri(), syslog.getRemoteIp(),
                    syslog.getParams());
            }
            // Without a pool the write happens inline. An error while submitting the task, or
            // during an inline write, is logged and not rethrown, so the advised method's result
            // still reaches the caller.
            try {
                if (taskExecutor != null) {
                    taskExecutor.execute(()->sysLogService.addLog(syslog));
                } else {
                    sysLogService.addLog(syslog);
                }
            } catch (Exception e) {
                log.error("Exception: ", e);
            }

        } else {
            //处理密码日志
            SysOperLog passLog = new SysOperLog();
            // The same fixed title is used for both reset and change records.
            passLog.setTitle("密码变更");
            passLog.setOperName(username);
            // Recorded as className.methodName() and cut to at most 1000 characters.
            passLog.setMethod(StringUtils.substring(map.get("className") + "." + (map.get("methodName")) + "()", 0, 1000));
            passLog.setRequestMethod(request.getMethod());
            passLog.setOperUrl(request.getRequestURI().toString());
            passLog.setOperIp(ip);
            // The location is looked up from the client IP through AddressUtils.
            passLog.setOperLocation(AddressUtils.getRealAddressByIP(passLog.getOperIp()));

            // A parameter named param is serialized on its own; otherwise the raw argument array
            // is serialized, including any objects skipped from the map. Either way the text is
            // cut to 2000 characters.
            if (map.containsKey("param")) {
                passLog.setOperParam(StringUtils.substring(JSON.toJSONString(map.get("param")), 0, 2000));
            } else {
                passLog.setOperParam(StringUtils.substring(JSON.toJSONString(args), 0, 2000));
            }

            // Full JSON of the return value. It is stored as is for a password change and is also
            // parsed below to find the outcome.
            String jsonResult = JSON.toJSONString(map.get("jsonResult"));

            // the new password that a reset answers stays out of the log
            passLog.setJsonResult(StringUtils.substring(logAnno.type() == LogTypeEnum.type_opt_reset
                    ? JSON.toJSONString(map.get("jsonResult"), (PropertyFilter) (object, field, value) -> !"message".equals(field)) : jsonResult, 0, 2000));
            // The return value is read back in the ResponseData shape so that its state can decide
            // the status.
            ResponseData responseData = JSON.parseObject(jsonResult, ResponseData.class);

            // Status is SUCCESS only when the state equals the success value of ResponseStateEnum;
            // any other state gives FAIL.
            passLog.setStatus(Objects.equals(responseData.getState(), ResponseStateEnum.success.getValue()) ? BusinessStatusEnum.SUCCESS.getValue() : BusinessStatusEnum.FAIL.getValue());
            passLog.setIsValid(true);
            passLog.setCreateBy(userId);
            passLog.setCreateDate(new Date());
            passLog.setUpdateBy(userId);
            passLog.setUpdateDate(new Date());

            // Marks the record as written from the supervise side, whichever account's password is
            // affected.
            passLog.setDataSource(OperatorDataSourceEnum.SUPERVISE.getValue());

            // The business type follows the annotation type; for a password change, the value of
            // the parameter named oldPassword is also copied from the map.
            if (logAnno.type() == LogTypeEnum.type_opt_reset) {
                passLog.setBusinessType(BusinessTypeEnum.RESETPASSWORD.getValue());
            } else if (logAnno.type() == LogTypeEnum.type_opt_changePass) {
                passLog.setBusinessType(BusinessTypeEnum.CHANGEPASSWORD.getValue());
                passLog.setPassword((String) map.get("oldPassword"));
            }

            // When param is an IdParam, dataOf decides where its id is looked up: as a company
            // user through the system user provider, or as a supervise organization user. The
            // found cid and username fill the record. Without a param, a SUPERVISE dataOf records
            // the logged-in user's own cid and username; other combinations leave these fields
            // unset.
            if (map.containsKey("param")) {
                if (map.get("param") instanceof IdParam) {
                    IdParam param = (IdParam) map.get("param");
                    if (logAnno.dataOf() == OperatorDataSourceEnum.RHO_COMPANY) {
                        passLog.setDataOf(OperatorDataSourceEnum.RHO_COMPANY.getValue());
                        //远程调用 根据id查用户
                        SysUser sysUser = SpringContextHolder.getBean(ISysUserServiceProvider.class).getUserById(param.getId());
                        passLog.setCid(sysUser.getCid());
                        passLog.setUserName(sysUser.getUsername());
                    } else if (logAnno.dataOf() == OperatorDataSourceEnum.SUPERVISE) {
                        passLog.setDataOf(OperatorDataSourceEnum.SUPERVISE.getValue());
                        // Both lookup services are fetched from the Spring context at call time
                        // instead of being injected fields.
                        OrganizationUser organizationUser = SpringContextHolder.getBean(IOrganizationUserService.class).getUserInfoById(param.getId());
                        passLog.setCid(organizationUser.getOid());
                        passLog.setUserName(organizationUser.getUsername());
                    }
                }
            } else if (logAnno.dataOf() == OperatorDataSourceEnum.SUPERVISE) {
                passLog.setDataOf(OperatorDataSourceEnum.SUPERVISE.getValue());
                passLog.setCid(cid);
                passLog.setUserName(username);
            }

            // Unlike the general branch, this write always goes through the pool, after every
            // lookup above has finished on the request thread.
            taskExecutor.execute(() -> sysOperLogProviderService.insertOperlog(passLog));

        }
    }

    /**
     * 参数解析
     */
    private String invokeExpression(Method method, Object[] args, String spEL) {
        // Evaluates a SpEL expression against the method's arguments; an empty expression returns
        // null without parsing.
        if (StringUtils.isEmpty(spEL)) {
            return null;
        }
        StandardEvaluationContext context = new StandardEvaluationContext();
        DefaultParameterNameDiscoverer discoverer = new DefaultParameterNameDiscoverer();
        // Each parameter becomes a variable named after it; for example, #param refers to args[0]
        // when the first parameter is named param. A binding failure is logged, and evaluation
        // still goes ahead with the variables set so far.
        String[] parameterNames = discoverer.getParameterNames(method);
        try {
            if(parameterNames != null) {
                for (int len = 0; len < parameterNames.length; len++) {
                    context.setVariable(parameterNames[len], args[len]);
                }
            }
        } catch (Exception e) {
            log.error("invokeExpression：", e);
        }

        SpelExpressionParser parser = new SpelExpressionParser();
        Expression expression = parser.parseExpression(spEL);
        // String.valueOf turns a null result into the text "null".
        return String.valueOf(expression.getValue(context));
    }

}
