/*
 * Spring component that gets the health check data service and a Redisson client through the
 * constructor Lombok generates for its final fields, and holds a fixed lock key name.
 */
package cn.belrilia.rho.modules.sys.manger.hc;

import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class WandaFswsHCCompanyRelationSyncManager {

    private final ICHealthCheckDataService healthCheckDataService;

    private final RedissonClient redissonClient;

    /**
     * Because this field is static, it is not one of the constructor parameters.
     */
    private static final String LOCK_KEY = "WandaFswsHCContactFactorsSyncManager";

}
