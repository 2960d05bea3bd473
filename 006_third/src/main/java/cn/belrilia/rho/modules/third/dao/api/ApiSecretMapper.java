package cn.belrilia.rho.modules.third.dao.api;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.api.ApiSecret;

/**
 * <p>
 * 接口密钥表 Mapper 接口
 * </p>
 */
public interface ApiSecretMapper extends BaseMapper<ApiSecret> {

}
