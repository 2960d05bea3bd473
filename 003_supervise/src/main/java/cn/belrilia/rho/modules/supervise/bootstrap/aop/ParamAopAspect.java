/*
 * Before any public controller method under the cn.belrilia packages runs, this fills the area id,
 * level and belong type on each PageParam argument. A requested area id is kept only when the area
 * provider grants permission for it from the token's login area; otherwise the login area replaces
 * it. setBelongType then maps the chosen area's level to a belong type.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.aop;

import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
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
 * 基础参数初始化
 */
@Aspect
@Component
@Order(3)
public class ParamAopAspect {

    private static final Logger log = LoggerFactory.getLogger(ParamAopAspect.class);

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    /**
     * 定义切入点
     */
    @Pointcut("execution(public * cn.belrilia..*.controller..*.*(..))")
    public void pointCut() {
    }

    /**
     * 前置通知
     *
     * @param point 方法上下文
     */
    @Before("pointCut()")
    public void beforeLog(JoinPoint point) {

        // Requires a servlet request bound to the current thread; it is passed on, but initParam
        // never reads it.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();

        Object[] args = point.getArgs();

        initParam(args,request);
    }

    private void initParam(Object[] args, HttpServletRequest request) {
        if(args==null){
            return;
        }
        for(Object arg : args){
            if(arg instanceof PageParam){
                // the login area comes from the token, as in EditParamAopAspect
                Long areaId = JwtUtil.getAreaId();
                // The login area's level is fetched first, even when the requested area ends up
                // being used.
                Integer level = sysAreaProvider.getLevel(areaId);
                Long earchAreaId = ((PageParam) arg).getAreaId();
                // Example: a requested area that the login area may see keeps its id and takes its
                // own level. A null or denied area is replaced by the login area and the login
                // level.
                if(earchAreaId != null && sysAreaProvider.hasPermission(earchAreaId, JwtUtil.getAreaId())){
                    Integer level1 = sysAreaProvider.getLevel(earchAreaId);
                    ((PageParam) arg).setLevel(level1);
                    this.setBelongType((PageParam) arg, level1);
                }else{
                    ((PageParam) arg).setAreaId(areaId);
                    ((PageParam) arg).setLevel(level);
                    this.setBelongType((PageParam) arg, level);
                }
            }
        }
    }

    private void setBelongType(PageParam arg, Integer level) {
        // Levels 1 and 2 map to the province and city belong types. Any other level not 0 gets the
        // NO belong type and also sets onlyThisLevel to 1.
        if(level == 0){
            arg.setBelongType(3);
        }
        else if (level ==1) {
            arg.setBelongType(CompanyBelongTypeEnum.SHENG.getValue());
        } else if(level == 2){
            arg.setBelongType(CompanyBelongTypeEnum.SHI.getValue());
        } else {
            arg.setOnlyThisLevel(1);
            arg.setBelongType(CompanyBelongTypeEnum.NO.getValue());
        }
    }
}
