/*
 * Fixes the order of one audit run for the strategies found by AuditProcessFactory: process runs
 * the before hook, then the subclass's doProcess, then the after hook.
 */
package cn.belrilia.rho.modules.supervise.manage.audit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 审核处理流程，使用策略模式 + 模板模式进行代码统一编写
 */
public abstract class BaseAuditProcessStrategy<T> {

    private static final Logger log = LoggerFactory.getLogger(BaseAuditProcessStrategy.class);

    /**
     * 处理流程
     */
    protected void process(T t){
        // The hooks are called in this fixed order; the default before and after hooks only write
        // debug log lines.
        beforProcess(t);
        doProcess(t);
        afterProcess(t);
    }

    /**
     * 具体审批流程
     */
    protected abstract void doProcess(T t);

    /**
     * 审批通用前置
     */
    protected void beforProcess(T t){
        log.debug("执行审核流程前置逻辑");
    }

    /**
     * 审批通用后置
     */
    protected void afterProcess(T t){
        log.debug("执行审核流程后置逻辑");
    }

}
