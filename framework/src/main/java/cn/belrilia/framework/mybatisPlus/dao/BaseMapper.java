package cn.belrilia.framework.mybatisPlus.dao;

/**
 * Mapper base: the MyBatis-Plus methods plus the extension methods of EasySqlInjector.
 */
public interface BaseMapper<T> extends com.baomidou.mybatisplus.core.mapper.BaseMapper<T> {

    /**
     * Updates every column of the entity by id, also the null ones.
     */
    int alwaysUpdateSomeColumnById(T entity);
}
