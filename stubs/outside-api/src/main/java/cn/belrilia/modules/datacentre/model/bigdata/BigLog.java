// Stand-in: the outside datacentre's big-data action-log annotation, read by the projects'
// BigDataLogInterceptor after a marked controller method has run.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.model.bigdata;

import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BigLog {
    /** 用户角色 */
    UserRoleEnum userRole();

    /** 操作类型 */
    ActionTypeEnum actionType();

    /** 业务模块 */
    BigLogBusinessModuleEnum businessModule();

    /** 业务ID的请求参数名；取不到时用请求路径的最后一段 */
    String businessIdParamName() default "";
}
