/*
 * Writes an audit record after each method carrying the Log annotation returns normally. The
 * after-returning advice collects the call's named arguments, return value, class name and method
 * name into one map. addLog then turns that map into one of two records. Password reset and change
 * types become a SysOperLog; every other type becomes a SysLogAddParam. Each record is sent
 * through a Dubbo provider, on the thread pool when one is present. Nothing is written when there
 * is no logged-in principal. Errors while building a record are logged and swallowed, so the
 * intercepted method's result is still returned.
 */
package cn.belrilia.rho.modules.company.bootstrap.aop;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.common.annotation.password.BusinessStatusEnum;
import cn.belrilia.common.annotation.password.BusinessTypeEnum;
import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogResourceEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.modules.company.bootstrap.security.model.LoginSysUser;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogAddParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysLogProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.filter.PropertyFilter;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.StandardReflectionParameterNameDiscoverer;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Aspect
@Component
@Slf4j
@RequiredArgsConstructor // 使用构造函数的方式注入
public class LogAspect {
    /**
     * Final, so it is filled through the Lombok-generated constructor. It is used to move the
     * remote log calls off the request thread.
     */
    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Dubbo reference through the default registry; it receives the general SysLogAddParam
     * records.
     */
    @DubboReference
    private ISysLogProvider sysLogProvider;

    /**
     * Bound to the registry named public_nacos; it receives only the password reset and change
     * SysOperLog records.
     */
    @DubboReference(registry = "public_nacos")
    private ISysOperLogProviderService sysOperLogProviderService;

    /**
     * Matches any method annotated with the Log annotation, whatever class it is in.
     */
    @Pointcut(value="@annotation(cn.belrilia.rho.core.framework.annotation.Log)")
    public void pointcut(){

    }

    @Before("pointcut()")
    public void doBefore(JoinPoint joinPoint){
    }

    @AfterThrowing("pointcut()")
    public void doAfterThrowing(JoinPoint joinPoint){
    }

    /**
     * 资源增删查改日志
     */
    @AfterReturning(value="pointcut()",returning="jsonResult")
    public void doAfterReturning(JoinPoint joinPoint,Object jsonResult) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Object[] args = joinPoint.getArgs();
        // The names line up index by index with args, so paramNames[i] becomes the map key for
        // args[i].
        String[] paramNames = ((CodeSignature) joinPoint.getSignature()).getParameterNames();

        // A parameter named jsonResult, className or methodName is overwritten by the entries put
        // after the loop.
        Map<String, Object> map = new HashMap<String, Object>();
        if(args!=null) {
            for (int i = 0; i < args.length; i++) {
                // Uploads, servlet requests and servlet responses are kept out of the map that is
                // later serialised. A null argument fails every instanceof test, so it is still
                // stored under its name.
                if(!(args[i] instanceof MultipartFile) && !(args[i] instanceof HttpServletRequest)&& !(args[i] instanceof HttpServletResponse)) {
                    map.put(paramNames[i], args[i]);
                }
            }
        }
        // 返回值
        map.put("jsonResult",jsonResult);
        // 类名
        map.put("className",joinPoint.getTarget().getClass().getName());
        // 方法名
        map.put("methodName",signature.getName());
        // Without this try, a failure while building the record would propagate out of the advice
        // and replace the intercepted method's return value.
        try {
            Log logAnno = signature.getMethod().getAnnotation(cn.belrilia.rho.core.framework.annotation.Log.class);
            addLog(args, logAnno, map);
        }catch (Exception e){
            log.error("Exception: ",e);
        }
    }

    /**
     * 添加日志
     */
    private void addLog(Object[] args, Log logAnno, Map<String, Object> map) {
        // With no logged-in principal the method returns before building anything. The cast
        // assumes this module's principal is a LoginSysUser.
        LoginSysUser sysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (sysUser == null) {
            return;
        }

        // If the annotation cannot be read from the resolved method, no record is written.
        if (logAnno != null) {
            Long userId = sysUser.getId();
            String username = sysUser.getUsername();
            String fullname = sysUser.getFullName();
            // 版本3.0地区对象
            SysAreaV3OneVo sysArea = sysUser.getSysArea();
            Long cid = sysUser.getCid();

            // The request and every value read from it are taken on the calling thread, before any
            // pool hand-off. The queued tasks then hold only plain values.
            HttpServletRequest request = ServletUtils.getRequest();

            // 设置ip
            String ip = ServletUtils.getClientIP(request);
            // 设置userAgent
            String requestUri = ServletUtils.getRequestUri(request);
            String userAgent = ServletUtils.getUserAgent(request);

            // 启用SysOperLog这个类：LogTypeEnum.type_opt_reset 与 LogTypeEnum.type_opt_changePass 两个类型需要特殊记录
            if (logAnno.type() != LogTypeEnum.type_opt_reset && logAnno.type() != LogTypeEnum.type_opt_changePass) {
                // 非 LogTypeEnum.type_opt_reset 与 LogTypeEnum.type_opt_changePass 的都是SysLog
                LocalDateTime now = LocalDateTime.now();

                // Created, updated, createBy and updateBy all get the same instant and the same
                // user id, because this is a fresh insert.
                SysLogAddParam syslog = new SysLogAddParam();

                syslog.setUserId(userId);
                syslog.setUsername(username);
                syslog.setFullname(fullname);

                // 省、市、区
                syslog.setProvinceId(sysArea.getProvinceId());
                syslog.setCityId(sysArea.getCityId());
                syslog.setAreaId(sysArea.getAreaId());
                // 街道
                syslog.setStreetId(sysArea.getStreetId());
                // 用户所在的具体地区
                syslog.setDetailAreaId(sysArea.getId());

                syslog.setCid(cid);                         // 操作人所属商家
                // A blank title falls back to the module name of the annotation's logModule.
                syslog.setTitle(StringUtils.isBlank(logAnno.title()) ? logAnno.logModule().moduleName : logAnno.title()); // 保存操作名称
                syslog.setResource(LogResourceEnum.company.value);     // 保存操作资源
                syslog.setModuleType(logAnno.logModule().moduleType);       // 业务类型
                syslog.setType(logAnno.type().value);                  // 操作类型
                syslog.setRemoteIp(ip);                     // 客户端的IP地址
                syslog.setUserAgent(userAgent);             // userAgent
                syslog.setRequestUri(requestUri);           // 获取请求的URI
                syslog.setRequestMethod(request.getMethod());         // 获取请求的方式
                // The whole map is serialised, including the return value and the class and method
                // names. substring(0, 255) then stores only the leading part of a long payload.
                syslog.setParams(StringUtils.substring(JSON.toJSONString(map), 0, 255));  // 获取参数列表
                syslog.setCreateBy(userId);                 // 创建者
                syslog.setCreateDate(now);                  // 创建时间
                syslog.setUpdateBy(userId);                 // 更新者
                syslog.setUpdateDate(now);                  // 更新时间

                if(log.isDebugEnabled()) {
                    log.debug("LogAspect.addLog: [{}: {}]: {}, {}, {}, {}",
                            userId,
                            username,
                            syslog.getTitle(),
                            syslog.getRequestUri(),
                            syslog.getRemoteIp(),
                            syslog.getParams()
                            );
                }
                // On the pool, the Dubbo call runs on another thread, so the request does not wait
                // for it. An exception there is outside the try in doAfterReturning.
                if(threadPoolTaskExecutor != null){
                    // 异步调用代码，使用线程池处理
                    threadPoolTaskExecutor.execute(() -> {
                        sysLogProvider.addLog(syslog);
                    });
                } else {
                    sysLogProvider.addLog(syslog);
                }
            } else {
                // LogTypeEnum.type_opt_reset 与 LogTypeEnum.type_opt_changePass 的特殊记录
                Date now = new Date();
                SysOperLog sysOperLog = new SysOperLog();
                sysOperLog.setTitle("密码变更");
                if (logAnno.type() == LogTypeEnum.type_opt_reset) {
                    sysOperLog.setBusinessType(BusinessTypeEnum.RESETPASSWORD.getValue());
                } else if (logAnno.type() == LogTypeEnum.type_opt_changePass) {
                    sysOperLog.setBusinessType(BusinessTypeEnum.CHANGEPASSWORD.getValue());
                    sysOperLog.setPassword((String) map.get("oldPassword"));
                }
                sysOperLog.setOperName(username);
                // Stored as the fully qualified class name plus the method name, in the form
                // Class.method(), cut at 255 characters.
                sysOperLog.setMethod(StringUtils.substring(map.get("className") + "." + map.get("methodName") + "()",0 , 255));
                sysOperLog.setRequestMethod(request.getMethod());
                sysOperLog.setOperUrl(requestUri);
                sysOperLog.setOperIp(ip);

                // the old and new passwords of the body, and the password a reset answers, stay out of the log
                PropertyFilter noPassword = (object, name, value) -> !"password".equals(name) && !"oldPassword".equals(name);
                // When the intercepted method has a parameter named param, only that argument is
                // stored. Otherwise the raw args array is stored, which unlike the map still holds
                // any request, response or upload arguments.
                if (map.containsKey("param")) {
                    sysOperLog.setOperParam(StringUtils.substring(JSON.toJSONString(map.get("param"), noPassword), 0, 255));
                } else {
                    sysOperLog.setOperParam(StringUtils.substring(JSON.toJSONString(args, noPassword), 0, 255));
                }
                String resultStr = JSON.toJSONString(map.get("jsonResult"));
                // For a reset, the message property is dropped from the stored result. A change
                // stores the plain result JSON.
                sysOperLog.setJsonResult(StringUtils.substring(logAnno.type() == LogTypeEnum.type_opt_reset
                        ? JSON.toJSONString(map.get("jsonResult"), (PropertyFilter) (object, name, value) -> !"message".equals(name)) : resultStr, 0, 255));
                // Status is read from the untruncated JSON, so the state field is found even when
                // the stored text was cut at 255 characters.
                Boolean resStatus = Objects.equals(JSON.parseObject(resultStr, ResponseData.class).getState(), ResponseStateEnum.success.getValue());

                sysOperLog.setStatus(resStatus ? BusinessStatusEnum.SUCCESS.getValue() : BusinessStatusEnum.FAIL.getValue());
                sysOperLog.setErrorMsg(null);
                sysOperLog.setIsValid(true);
                sysOperLog.setCreateBy(userId);
                sysOperLog.setCreateDate(now);
                sysOperLog.setUpdateBy(userId);
                sysOperLog.setUpdateDate(now);
                sysOperLog.setDataOf(OperatorDataSourceEnum.RHO_COMPANY.getValue());
                sysOperLog.setDataSource(OperatorDataSourceEnum.RHO_COMPANY.getValue());

                // When the argument named param is an IdParam, the record names the affected user
                // instead of the operator. For example, a reset carrying id 42 stores user 42's
                // cid and username. A change without such a parameter stores the logged-in user's
                // own cid and username.
                if (map.containsKey("param") && map.get("param") instanceof IdParam param) {
                    // The user provider is looked up from the Spring context on each call rather
                    // than injected as a field.
                    ISysUserServiceProvider userServiceProvider = SpringUtils.getBean(ISysUserServiceProvider.class);
                    SysUser userDO = userServiceProvider.getUserById(param.getId());
                    sysOperLog.setCid(userDO.getCid());
                    sysOperLog.setUserName(userDO.getUsername());
                } else {
                    sysOperLog.setCid(cid);
                    sysOperLog.setUserName(username);
                }

                // Same hand-off rule as the general log: queued on the pool when present,
                // otherwise called inline on the request thread.
                if(threadPoolTaskExecutor != null){
                    // 异步调用代码，使用线程池处理
                    threadPoolTaskExecutor.execute(()-> {
                        sysOperLogProviderService.insertOperlog(sysOperLog);
                    });
                } else {
                    sysOperLogProviderService.insertOperlog(sysOperLog);
                }
            }
        }
    }

    /**
     * 暂时用不上
     */
    private String invokeExpression(Method method, Object[] paramsArray, String expressionString){
        // Both a null and an empty expression return null before any parsing.
        if (StringUtils.isEmpty(expressionString)){
            return null;
        }

        String expressionValue = null;
        // 表达式不是空
        StandardEvaluationContext context = new StandardEvaluationContext();
        StandardReflectionParameterNameDiscoverer discoverer = new StandardReflectionParameterNameDiscoverer();
        // Names come from reflection. When the class was compiled without parameter names this is
        // null, and the expression sees no variables.
        String[] parameterNames = discoverer.getParameterNames(method);
        try {
            if (parameterNames!=null){
                for (int i=0;i<parameterNames.length;i++){
                    // Each method parameter becomes a SpEL variable, so "#id" with an argument id
                    // = 5 evaluates to "5". If paramsArray is shorter than the names, the error is
                    // logged and later names stay unbound.
                    context.setVariable(parameterNames[i], paramsArray[i]);
                }
            }
        }catch (Exception e){
            log.error("invokeExpression：",e);
        }
        ExpressionParser expressionParser = new SpelExpressionParser();
        Expression expression = expressionParser.parseExpression(expressionString);

        // 以方法参数为变量计算表达式
        Object value = expression.getValue(context);
        // A null result becomes the string "null", not a Java null.
        expressionValue = String.valueOf(value);
        return expressionValue;
    }
}
