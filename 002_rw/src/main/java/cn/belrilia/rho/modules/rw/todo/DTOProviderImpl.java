/*
 * Publishes a memberless DTOProvider implementation as a Dubbo service.
 */
package cn.belrilia.rho.modules.rw.todo;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class DTOProviderImpl implements DTOProvider {
}
