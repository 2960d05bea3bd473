package cn.belrilia.rho.core.framework.bootstrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置类基类
 */
public abstract class BaseConfiguration {

    /**
     * getClass() resolves to the runtime subclass, so each configuration logs under its own class
     * name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());
}
