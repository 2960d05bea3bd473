package cn.belrilia.rho.modules.company.todo;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Registered as a Dubbo service; it declares no methods.
 */
@DubboService
public class DTOProviderImpl implements DTOProvider {
}
