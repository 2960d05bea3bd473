/*
 * Records an export operation whenever a method annotated with SysExportLog returns normally. It
 * builds a SysExportOperLog from the annotation's business type, the Shiro login user, the client
 * IP, the request URI and the current time. It then publishes the record as an ExportOperLogEvent
 * for listeners to handle. When the method throws instead, the exception is only logged and no
 * record is made.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.aop;

import cn.hutool.extra.servlet.JakartaServletUtil;
import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.core.framework.annotation.SysExportLog;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginOrganizationUser;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.sys.SysExportOperLog;
import cn.belrilia.rho.modules.sys.model.sys.event.ExportOperLogEvent;

import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 导出日志
 */
@Component
@Aspect
public class ExportLogAspect {
    private static final Logger log = LoggerFactory.getLogger(ExportLogAspect.class);

    /**
     * 处理完请求后执行
     *
     * @param joinPoint 切点
     */
    @AfterReturning(pointcut = "@annotation(exportLog)", returning = "jsonResult")
    public void doAfterReturning(JoinPoint joinPoint, SysExportLog exportLog, Object jsonResult) {
        handleLog(joinPoint, exportLog, jsonResult);
    }

    /**
     * 拦截异常操作
     *
     * @param joinPoint 切点
     * @param e         异常
     */
    @AfterThrowing(value = "@annotation(exportLog)", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, SysExportLog exportLog, Exception e) {
        // Only logs; no SysExportOperLog is built on this path, and the exception still propagates
        // to the caller.
        log.error("导出日志记录异常：", e);
    }


    private void handleLog(final JoinPoint joinPoint, SysExportLog exportLog, Object jsonResult) {
        // Any failure while building or publishing the record is caught and logged, so recording
        // never changes the result the caller receives.
        try {
            SysExportOperLog operLog = new SysExportOperLog();
            operLog.setBusinessType(exportLog.businessType().getCode());

            LoginOrganizationUser currentUser = ShiroUtil.getUser();
            // With no logged-in user the operator id, name and username stay unset, and the record
            // is still published.
            if (currentUser != null) {
                operLog.setOperatorId(currentUser.getId());
                operLog.setOperatorName(currentUser.getFullName());
                operLog.setUsername(currentUser.getUsername());
            }

            operLog.setIp(JakartaServletUtil.getClientIP(ServletUtils.getRequest()));
            // The URI is cut to at most 255 characters, while a shorter one is kept whole; for
            // example a 300-character URI keeps characters 0 to 254.
            operLog.setUri(StringUtils.substring(ServletUtils.getRequest().getRequestURI(), 0, 255));

            operLog.setCreateDate(LocalDateTime.now());

            // Publishing through the application context leaves storing the record to whichever
            // listeners handle ExportOperLogEvent.
            SpringUtils.context().publishEvent(new ExportOperLogEvent(this, operLog));
        } catch (Exception e) {
            log.error("导出日志记录异常：{}", e.getMessage());
        }
    }
}
