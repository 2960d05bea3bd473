/*
 * Publishes IAbnormalContactProvider as a Dubbo service; the class adds no members of its own.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class AbnormalContactProviderImpl implements IAbnormalContactProvider {
}
