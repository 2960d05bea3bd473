/*
 * Parameter holder with chainable Lombok setters, describing one logged operation on a license and
 * the status transition it caused.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LicenseOptLogEditParam implements Serializable {

    /**
     * Explicit serialVersionUID, so Java serialization does not derive one from the class
     * structure.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 许可证Id
     */
    private Long licenseId;

    /**
     * 操作类型
     */
    private Integer type;

    /**
     * 操作前状态
     */
    private Integer beforeStatus;

    /**
     * 操作后状态
     */
    private Integer afterStatus;

    /**
     * 退还原因
     */
    private String returnReason;

    /**
     * sd卡文件id
     */
    private Long sdFileId;

}
