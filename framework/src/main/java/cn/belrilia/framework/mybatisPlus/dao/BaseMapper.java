package cn.belrilia.framework.mybatisPlus.dao;

import com.baomidou.mybatisplus.core.toolkit.Constants;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper base: the MyBatis-Plus methods plus the extension methods of EasySqlInjector.
 */
public interface BaseMapper<T> extends com.baomidou.mybatisplus.core.mapper.BaseMapper<T> {

    /**
     * Updates every column of the entity by id, also the null ones (not the insert-only audit
     * columns).
     */
    int alwaysUpdateSomeColumnById(@Param(Constants.ENTITY) T entity);
}
