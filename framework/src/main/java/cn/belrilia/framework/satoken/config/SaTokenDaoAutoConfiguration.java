package cn.belrilia.framework.satoken.config;

import cn.dev33.satoken.dao.SaTokenDao;
import cn.dev33.satoken.dao.SaTokenDaoForRedisson;

import org.redisson.api.RedissonClient;
import org.redisson.spring.starter.RedissonAutoConfigurationV2;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Bean;

/**
 * sa-token keeps its sessions in the shared Redis, so that a logout in one program (004_sys logging
 * out a company user) holds in every program, and every read of a session gives its own copy.
 * Programs without Redisson (the platform stand-in) keep sa-token's default store.
 */
@AutoConfiguration(after = RedissonAutoConfigurationV2.class)
@ConditionalOnBean(RedissonClient.class)
public class SaTokenDaoAutoConfiguration {

    @Bean
    public SaTokenDao saTokenDao(RedissonClient redissonClient) {
        return new SaTokenDaoForRedisson(redissonClient);
    }
}
