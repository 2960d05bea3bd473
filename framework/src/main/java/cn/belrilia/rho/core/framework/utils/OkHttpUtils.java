/*
 * Fluent builder for one HTTP request: each builder() call gets its own Request.Builder, the
 * setters add to it, and sync() builds and runs it on one shared OkHttpClient with a 10 s connect
 * and a 30 s read timeout.
 */
package cn.belrilia.rho.core.framework.utils;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求构建：OkHttpUtils.builder().url(..).addHeader(..).get().sync()
 */
@Slf4j
public class OkHttpUtils {

    /**
     * Shared by every request built here, so its connection pool is reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Request.Builder request = new Request.Builder();

    private OkHttpUtils() {
    }

    public static OkHttpUtils builder() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        request.url(url);
        return this;
    }

    public OkHttpUtils addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public OkHttpUtils get() {
        request.get();
        return this;
    }

    /**
     * 同步执行；成功时为响应体，否则 null
     */
    public String sync() {
        Request built = request.build();
        try (Response response = CLIENT.newCall(built).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body both give null after logging the URL and code;
            // try-with-resources closes the response either way.
            if (!response.isSuccessful() || body == null) {
                log.error("请求失败：{} {}", built.url(), response.code());
                return null;
            }
            return body.string();
        } catch (Exception e) {
            log.error("请求失败：{}", built.url(), e);
            return null;
        }
    }
}
