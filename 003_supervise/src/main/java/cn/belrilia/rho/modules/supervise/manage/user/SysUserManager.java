/*
 * Spring component that declares no fields or methods apart from a static logger.
 */
package cn.belrilia.rho.modules.supervise.manage.user;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户相关
 */
@Component
public class SysUserManager {
    private static final Logger log = LoggerFactory.getLogger(SysUserManager.class);

}
