/*
 * Gives each controller subclass a logger named after its own class.
 */
package cn.belrilia.common.web.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the controllers.
 */
public abstract class ControllerSupport {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
}
