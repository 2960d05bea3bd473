/*
 * Bulletin list row; the stored columns come with fileId, while fileName, fileUrl and fileExt are
 * filled in afterwards from the file service, keyed by fileId.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 公告栏 列表项
 */
@Data
public class BCompanyBulletinListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 类型：1-管理制度；2-操作规程
     */
    private Integer type;

    /**
     * 管理制度种类
     */
    private Integer categoryCode;

    /**
     * 名称（操作规程）
     */
    private String name;

    /**
     * 附件id
     */
    private Long fileId;

    /**
     * 附件名称（由文件服务填充）
     */
    private String fileName;

    /**
     * 附件地址（由文件服务填充）
     */
    private String fileUrl;

    /**
     * 附件扩展名（由文件服务填充）
     */
    private String fileExt;
}
