/*
 * Runs one object through the audit strategy chosen by key: it gets the strategy from
 * AuditProcessFactory, then runs that strategy's template method.
 */
package cn.belrilia.rho.modules.supervise.manage.audit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuditProcessService<T> {

    private static final Logger log = LoggerFactory.getLogger(AuditProcessService.class);

    @Autowired
    AuditProcessFactory<T> auditProcessFactory;

    public void processAudit(T t, String key) {
        // 查看审核流程是否存在
        BaseAuditProcessStrategy<T> auditProcess = auditProcessFactory.getAuditProcessStrategy(key);
        // A missing strategy is not an error; the audit is skipped after a warning that names the
        // key.
        if (auditProcess == null) {
            log.warn("未找到审核策略，key:{}", key);
            return;
        }

        // 处理审核流程
        auditProcess.process(t);
    }


}
