/*
 * Returns the audit strategy registered under a key; Spring fills the map with every
 * BaseAuditProcessStrategy bean keyed by bean name, and the map stays empty when none exist.
 */
package cn.belrilia.rho.modules.supervise.manage.audit;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 审核流程工厂
 */
@Component
public class AuditProcessFactory<T> {

    @Autowired(required = false)
    Map<String, BaseAuditProcessStrategy> auditProcessStrategyMap = Collections.emptyMap();

    public BaseAuditProcessStrategy getAuditProcessStrategy(String key) {
        // An unknown key, or any key while the map is empty, yields null.
        return auditProcessStrategyMap.get(key);
    }


}
