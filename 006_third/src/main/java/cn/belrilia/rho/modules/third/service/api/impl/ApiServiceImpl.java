/*
 * Finds the ApiSecret for an app id by building a MyBatis-Plus lambda query on the app id column
 * and running it through the inherited getOne, backed by ApiSecretMapper.
 */
package cn.belrilia.rho.modules.third.service.api.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.api.ApiSecret;
import cn.belrilia.rho.modules.third.dao.api.ApiSecretMapper;
import cn.belrilia.rho.modules.third.service.api.IApiService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 接口管理和加密关联表 服务实现类
 * </p>
 *
 */
@Service
public class ApiServiceImpl extends ServiceImpl<ApiSecretMapper, ApiSecret> implements IApiService {

    @Override
    public ApiSecret getSecret(String appId){

        LambdaQueryWrapper<ApiSecret> queryWrapper = new LambdaQueryWrapper<>();
        // The appended limit 1 keeps the SQL to at most one row even when several rows share the
        // app id.
        queryWrapper.eq(ApiSecret::getAppId, appId).last("limit 1");
        return getOne(queryWrapper);
    }
}
