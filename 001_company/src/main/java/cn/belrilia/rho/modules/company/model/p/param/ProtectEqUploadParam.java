/*
 * Links an uploaded support report file to one daily statistics record, both given by id as text.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 上传技术支持报告参数
 */
@Data
public class ProtectEqUploadParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 日统计记录id
     */
    private String id;

    /**
     * 文件id
     */
    private String fileId;
}
