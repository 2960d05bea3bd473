/*
 * Declares one lookup: the ApiSecret row for a given app id, implemented by ApiServiceImpl.
 */
package cn.belrilia.rho.modules.third.service.api;

import cn.belrilia.rho.modules.sys.entity.api.ApiSecret;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 接口管理和加密关联表 服务类
 * </p>
 *
 */
public interface IApiService{

    ApiSecret getSecret(@Param("appId") String appId);

}
