/*
 * Spring configuration that binds SysProperties from the environment, scans the sys module package
 * for components, and takes on whatever shared setup BaseConfiguration provides. It declares no
 * members of its own.
 */
package cn.belrilia.rho.modules.company.bootstrap.config;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({SysProperties.class})
@ComponentScan("cn.belrilia.rho.modules.sys")
@RequiredArgsConstructor
public class ContentConfig extends BaseConfiguration {
}
