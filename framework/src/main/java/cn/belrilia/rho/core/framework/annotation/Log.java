package cn.belrilia.rho.core.framework.annotation;

import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志（由各端的 LogAspect 记录）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Log {

    /**
     * 操作类型
     */
    LogTypeEnum type() default LogTypeEnum.anon;

    /**
     * 业务模块
     */
    LogModuleTypeEnum logModule() default LogModuleTypeEnum.anon;

    /**
     * 操作名称，空时用模块名
     */
    String title() default "";

    /**
     * 密码变更日志中被操作账号的数据来源
     */
    OperatorDataSourceEnum dataOf() default OperatorDataSourceEnum.SUPERVISE;
}
