package cn.belrilia.framework.mybatisPlus.service;

/**
 * Service base of the MyBatis-Plus entities.
 */
public interface IService<T> extends com.baomidou.mybatisplus.extension.service.IService<T> {
}
