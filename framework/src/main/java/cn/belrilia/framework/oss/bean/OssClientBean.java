/*
 * Stores and serves files either on the local disk or in an Aliyun OSS bucket; each call picks the
 * mode by whether endpoint is blank. The upload methods write the object and return its key,
 * getUrl turns a key into an address, and getInputStreamByUrl reads an address back.
 * getPostSignature gives a browser what it needs to upload straight to the bucket. In OSS mode
 * every call shares one client, built on first use; no path in local mode builds it.
 */
package cn.belrilia.framework.oss.bean;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.common.utils.BinaryUtil;
import com.aliyun.oss.model.MatchMode;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PolicyConditions;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

/**
 * 文件存储。
 * Local mode (endpoint blank): an object key is the path under {@code local}, and its URL is
 * {@code domain + key}. Aliyun mode: objects go to {@code bucketName} through the Aliyun OSS SDK;
 * URLs are public ({@code publicread}) or signed for {@code exptime} seconds.
 */
@Getter
@Setter
@Slf4j
public class OssClientBean {

    /**
     * 本地存储根目录
     */
    private String local;

    /**
     * 访问地址前缀
     */
    private String domain;

    private String endpoint;

    private String accessKeyId;

    private String accessKeySecret;

    private String bucketName;

    /**
     * 是否同步上传到 OSS
     */
    private boolean asynch;

    /**
     * 是否公共读
     */
    private boolean publicread;

    /**
     * 签名地址 / 上传策略有效期（秒）
     */
    private long exptime = 3600L;

    /**
     * Kept out of the Lombok accessors so that access goes through client(). Changing endpoint or
     * keys after the first OSS call does not change the client already built.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private volatile OSS ossClient;

    /**
     * 上传文件流
     *
     * @param key              对象键（相对路径）
     * @param originalFilename 原文件名（下载时的文件名）
     * @param inputStream      文件内容
     * @return 对象键
     */
    public String OSSPutObject(String key, String originalFilename, InputStream inputStream) {
        if (isLocalMode()) {
            // Local mode writes the stream to local/key; originalFilename is used only in OSS
            // mode.
            FileUtil.writeFromStream(inputStream, localFile(key));
            return key;
        }
        ObjectMetadata metadata = new ObjectMetadata();
        if (StrUtil.isNotBlank(originalFilename)) {
            // filename* carries the percent-encoded UTF-8 name, so non-ASCII names survive; inline
            // asks the browser to display the file.
            metadata.setContentDisposition("inline;filename*=utf-8''"
                    + URLUtil.encodeAll(originalFilename, StandardCharsets.UTF_8));
        }
        client().putObject(bucketName, key, inputStream, metadata);
        return key;
    }

    /**
     * 上传本地文件
     *
     * @param file     本地文件
     * @param key      对象键（相对路径）
     * @param fullname 文件名
     * @return 对象键
     */
    public String OSSPutObject(File file, String key, String fullname) {
        if (isLocalMode()) {
            File target = localFile(key);
            // Copying a file onto itself is skipped; comparing absolute files also catches the
            // same path given in relative form.
            if (!target.getAbsoluteFile().equals(file.getAbsoluteFile())) {
                FileUtil.copy(file, target, true);
            }
            return key;
        }
        ObjectMetadata metadata = new ObjectMetadata();
        if (StrUtil.isNotBlank(fullname)) {
            metadata.setContentDisposition("inline;filename*=utf-8''" + URLUtil.encodeAll(fullname, StandardCharsets.UTF_8));
        }
        client().putObject(bucketName, key, file, metadata);
        return key;
    }

    /**
     * 按访问地址读取文件（本地模式下本程序的地址直接读本地文件；各程序共用本地目录，别的程序给出的地址（其 domain + 对象键）也读本地文件）
     */
    public InputStream getInputStreamByUrl(String url) {
        try {
            // An address starting with this instance's domain maps to the percent-decoded rest
            // under local; for example, domain plus a%20b.png reads the local file "a b.png".
            if (isLocalMode() && StrUtil.isNotBlank(domain) && url.startsWith(domain)) {
                return FileUtil.getInputStream(localFile(URLUtil.decode(url.substring(domain.length()), StandardCharsets.UTF_8, false)));
            }
            // Any other http(s) address loses its scheme and host, and the rest is tried as a path
            // under local, for addresses given out by other instances that share the directory.
            File shared = isLocalMode() ? localFile(URLUtil.decode(url.replaceFirst("^https?://[^/]+/", ""), StandardCharsets.UTF_8, false)) : null;
            if (shared != null && shared.isFile()) {
                return FileUtil.getInputStream(shared);
            }
            // Otherwise, and always in OSS mode, the address is opened over the network; a signed
            // OSS URL works here while it is valid.
            return URLUtil.url(url).openStream();
        } catch (Exception e) {
            // Every failure, including a malformed address, becomes the same ServiceException.
            log.error("读取文件失败：{}", url, e);
            throw new ServiceException("文件读取失败");
        }
    }

    /**
     * 对象键转访问地址（键按路径编码，文件名可含任意字符）；已是完整地址（http/https）时原样返回
     */
    public String getUrl(String key) {
        // Blank keys and full addresses are returned unchanged, so calling getUrl on its own
        // result is harmless.
        if (StrUtil.isBlank(key) || StrUtil.startWithAny(key, "http://", "https://")) {
            return key;
        }
        if (isLocalMode()) {
            // A null domain leaves only the encoded key.
            return StrUtil.nullToEmpty(domain) + URLUtil.encode(key);
        }
        if (publicread) {
            if (StrUtil.isNotBlank(domain)) {
                return domain + URLUtil.encode(key);
            }
            return "https://" + bucketName + "." + endpointHost() + "/" + URLUtil.encode(key);
        }
        // A private bucket gets a signed URL that is valid for exptime seconds from now; each call
        // signs anew.
        return client().generatePresignedUrl(bucketName, key, expiration()).toString();
    }

    /**
     * 前端直传 OSS 的上传策略与签名
     *
     * @param dir 上传目录（对象键前缀）
     * @return accessid, policy, signature, dir, host, expire
     */
    public Map<String, String> getPostSignature(String dir) throws Exception {
        Map<String, String> result = new HashMap<>(8);
        result.put("dir", dir);
        if (isLocalMode()) {
            // In local mode the result has no accessid, policy, signature or expire.
            result.put("host", StrUtil.nullToEmpty(domain));
            return result;
        }
        Date expiration = expiration();
        PolicyConditions conditions = new PolicyConditions();
        // Upload sizes from 0 to 1048576000 bytes (1000 MiB) are allowed.
        conditions.addConditionItem(PolicyConditions.COND_CONTENT_LENGTH_RANGE, 0, 1048576000);
        // The key must start with dir, so the browser can only write under that prefix.
        conditions.addConditionItem(MatchMode.StartWith, PolicyConditions.COND_KEY, dir);
        String postPolicy = client().generatePostPolicy(expiration, conditions);
        result.put("accessid", accessKeyId);
        result.put("policy", BinaryUtil.toBase64String(postPolicy.getBytes(StandardCharsets.UTF_8)));
        // The signature is computed over the same policy text that is sent Base64-encoded above.
        result.put("signature", client().calculatePostSignature(postPolicy));
        result.put("host", StrUtil.isNotBlank(domain) ? domain : "https://" + bucketName + "." + endpointHost());
        // Expiry is given in epoch seconds.
        result.put("expire", String.valueOf(expiration.getTime() / 1000));
        return result;
    }

    private boolean isLocalMode() {
        return StrUtil.isBlank(endpoint);
    }

    private File localFile(String key) {
        return FileUtil.file(local, key);
    }

    private Date expiration() {
        // exptime is a long, so the product is computed in long arithmetic; the default 3600 gives
        // one hour from now.
        return new Date(System.currentTimeMillis() + exptime * 1000);
    }

    private String endpointHost() {
        return StrUtil.removePrefix(StrUtil.removePrefix(endpoint, "https://"), "http://");
    }

    /**
     * Double-checked locking on this instance; the client is built once and then reused.
     */
    private OSS client() {
        if (ossClient == null) {
            synchronized (this) {
                if (ossClient == null) {
                    ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
                }
            }
        }
        return ossClient;
    }
}
