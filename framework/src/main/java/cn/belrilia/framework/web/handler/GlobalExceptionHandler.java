/*
 * Turns exceptions thrown by controllers into ResponseData bodies. Business exceptions keep their
 * own code. Validation failures become BAD_REQUEST with their messages joined. sa-token login and
 * permission failures become UNAUTHORIZED or FORBIDDEN. Spring picks the handler with the closest
 * matching exception type, so the Exception handler receives only what no other handler matches.
 * No @ResponseStatus is declared, so the state travels in the body.
 */
package cn.belrilia.framework.web.handler;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;

import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.exception.NotPermissionException;
import cn.dev33.satoken.exception.NotRoleException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.validation.BindException;
import org.springframework.web.ErrorResponse;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Turns the exceptions of the web interfaces into ResponseData answers.
 */
@Slf4j
@RestControllerAdvice
public class GlobalExceptionHandler {

    /**
     * 业务异常：其状态码（缺省为 fail）、消息与数据
     */
    @ExceptionHandler(ServiceException.class)
    public ResponseData<Object> handleServiceException(ServiceException e, HttpServletRequest request) {
        log.warn("{} 业务异常: {}", request.getRequestURI(), e.getMessage());
        // A ServiceException without its own code answers with the fail state.
        Integer state = e.getCode() != null ? e.getCode() : ResponseStateEnum.fail.getValue();
        return new ResponseData<>(state, e.getMessage(), e.getData());
    }

    /**
     * 参数校验异常（@Validated 的 @RequestBody 与表单参数）；MethodArgumentNotValidException 是 BindException
     */
    @ExceptionHandler(BindException.class)
    public ResponseData<Object> handleBindException(BindException e) {
        // Every field and global error adds its default message, joined with ", ". For example,
        // messages a and b give "a, b".
        String message = e.getAllErrors().stream()
                .map(DefaultMessageSourceResolvable::getDefaultMessage)
                .collect(Collectors.joining(", "));
        return new ResponseData<>(ResponseStateEnum.BAD_REQUEST.getValue(), message);
    }

    /**
     * 参数校验异常（方法参数上的约束）
     */
    @ExceptionHandler(ConstraintViolationException.class)
    public ResponseData<Object> handleConstraintViolationException(ConstraintViolationException e) {
        // Each violated constraint adds its message in the iteration order of the violation set.
        String message = e.getConstraintViolations().stream()
                .map(ConstraintViolation::getMessage)
                .collect(Collectors.joining(", "));
        return new ResponseData<>(ResponseStateEnum.BAD_REQUEST.getValue(), message);
    }

    @ExceptionHandler(NotLoginException.class)
    public ResponseData<Object> handleNotLoginException(NotLoginException e) {
        // The body carries the state's own name, not the sa-token message, so the cause of the
        // failed login is not returned.
        return new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName());
    }

    @ExceptionHandler({NotPermissionException.class, NotRoleException.class})
    public ResponseData<Object> handleNotPermissionException(RuntimeException e) {
        return new ResponseData<>(ResponseStateEnum.FORBIDDEN.getValue(), ResponseStateEnum.FORBIDDEN.getName());
    }

    /**
     * 其他异常；Spring MVC 的请求异常（404、405、缺参数等）带其 HTTP 状态码
     */
    @ExceptionHandler(Exception.class)
    public ResponseData<Object> handleException(Exception e, HttpServletRequest request) {
        // Spring MVC exceptions that implement ErrorResponse carry an HTTP status. A missing
        // handler, for example, gives 404, which becomes the body's state together with the
        // exception message, and only a warning is logged.
        if (e instanceof ErrorResponse) {
            log.warn("{} 请求异常: {}", request.getRequestURI(), e.getMessage());
            return new ResponseData<>(((ErrorResponse) e).getStatusCode().value(), e.getMessage());
        }
        // Any other exception is logged with its stack trace and answered with the generic
        // INTERNAL_SERVER_ERROR name, not its message.
        log.error("{} 系统异常", request.getRequestURI(), e);
        return new ResponseData<>(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue(), ResponseStateEnum.INTERNAL_SERVER_ERROR.getName());
    }
}
