package cn.belrilia.core.framework.uploader;

/**
 * 上传文件路径参数。
 * Object keys start with FILE_PATH; in local mode a key is also the path under the OSS local root,
 * which the programs serve under /upload/**.
 */
public class UploadFileParameter {

    private UploadFileParameter() {
    }

    /**
     * 上传根路径
     */
    public static final String FILE_PATH = "upload/";

    /**
     * 路径分隔符
     */
    public static final String FILE_PATH_SEP = "/";
}
