package cn.belrilia.framework.mybatisPlus.service.impl;

import cn.belrilia.framework.mybatisPlus.service.IService;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Service implementation base of the MyBatis-Plus entities.
 */
public class ServiceImpl<M extends BaseMapper<T>, T> extends com.baomidou.mybatisplus.extension.service.impl.ServiceImpl<M, T>
        implements IService<T> {
}
