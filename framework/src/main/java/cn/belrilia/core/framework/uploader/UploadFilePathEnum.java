/*
 * Category folders of uploads; path is the directory name used for each category.
 */
package cn.belrilia.core.framework.uploader;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 上传文件分类目录
 */
@Getter
@AllArgsConstructor
public enum UploadFilePathEnum {
    Common("common"),
    CERT("cert");

    private final String path;
}
