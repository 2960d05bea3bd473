/*
 * Builds parts of a stored file's path: one folder per day in server local time and a numeric file
 * name.
 */
package cn.belrilia.core.framework.uploader;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;

import java.util.Date;

/**
 * 上传文件命名
 */
public class FileUploadSimple {

    private FileUploadSimple() {
    }

    /**
     * 按日期分目录，如 20250101
     */
    public static String getDataPath() {
        return DateUtil.format(new Date(), "yyyyMMdd");
    }

    /**
     * 数字文件名，如 1790000000000000000.pdf
     */
    public static String getNumberName(String ext) {
        // Snowflake ids give distinct names across calls; ext is appended after a dot as given, so
        // pass it without its own dot.
        return IdUtil.getSnowflakeNextIdStr() + "." + ext;
    }
}
