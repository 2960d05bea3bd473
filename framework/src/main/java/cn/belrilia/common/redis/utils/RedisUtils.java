/*
 * Static wrappers over the RedissonClient bean, which is fetched from the Spring context on each
 * call. Buckets hold single objects with an expiry, lists collect values, and deleteObject removes
 * a key whatever its type.
 */
package cn.belrilia.common.redis.utils;

import cn.belrilia.framework.core.utils.SpringUtils;

import java.time.Duration;
import java.util.List;

import org.redisson.api.RBucket;
import org.redisson.api.RList;
import org.redisson.api.RedissonClient;

/**
 * Redis 工具类，基于 Spring 容器中的 RedissonClient
 */
public class RedisUtils {

    private RedisUtils() {
    }

    /**
     * 获取 RedissonClient（锁等直接操作）
     */
    public static RedissonClient getClient() {
        // Looked up on every call, so the Spring context must be started before any method here
        // runs.
        return SpringUtils.getBean(RedissonClient.class);
    }

    /**
     * 缓存对象，并设置有效时间
     *
     * @param key      缓存键
     * @param value    缓存值
     * @param duration 有效时间
     */
    public static <T> void setCacheObject(final String key, final T value, final Duration duration) {
        RBucket<T> bucket = getClient().getBucket(key);
        // Replaces any earlier value of the key and starts its expiry again.
        bucket.set(value, duration);
    }

    /**
     * 获得缓存对象，不存在时为 null
     */
    public static <T> T getCacheObject(final String key) {
        RBucket<T> bucket = getClient().getBucket(key);
        return bucket.get();
    }

    /**
     * 删除缓存（任意类型）
     *
     * @return true 表示删除了该键
     */
    public static boolean deleteObject(final String key) {
        return getClient().getBucket(key).delete();
    }

    /**
     * 缓存 List，追加到该键已有的列表末尾
     */
    public static <T> boolean setCacheList(final String key, final List<T> dataList) {
        RList<T> list = getClient().getList(key);
        // Appends rather than replaces: calling twice with [a] leaves [a, a] under the key, so
        // delete the key first to overwrite it.
        return list.addAll(dataList);
    }

    /**
     * 获得缓存的整个 List
     */
    public static <T> List<T> getCacheList(final String key) {
        RList<T> list = getClient().getList(key);
        return list.readAll();
    }
}
