/*
 * File details returned to callers. The size in bytes travels as a String rather than a number,
 * beside the name, extension and full object storage URL.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 文件
 */
@Data
public class SysFileVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 文件名 */
    private String fileName;

    /** 文件大小（字节） */
    private String fileSize;

    /** 扩展名 */
    private String fileExt;

    /** 完整的 OSS 地址 */
    private String fullOssUrl;
}
