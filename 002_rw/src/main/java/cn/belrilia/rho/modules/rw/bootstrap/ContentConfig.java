package cn.belrilia.rho.modules.rw.bootstrap;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 配置文件部分内容加载
 */
@Configuration
// 配置文件中的属性字段放入该class中
@EnableConfigurationProperties(SysProperties.class)
@ComponentScan("cn.belrilia.rho.modules.sys") // 加载公共模块的组件
public class ContentConfig extends BaseConfiguration {
}
