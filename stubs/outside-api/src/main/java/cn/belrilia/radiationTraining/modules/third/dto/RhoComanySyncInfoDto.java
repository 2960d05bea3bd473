// Stand-in: company row sent to the outside radiation-training IRhoCompanySynProviderService.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.radiationTraining.modules.third.dto;

import java.io.Serializable;
import lombok.Data;

@Data
public class RhoComanySyncInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 单位ID */
    private Long id;

    /** 单位名称 */
    private String name;

    /** 是否测试单位 */
    private Boolean isTest;

    /** 统一社会信用代码 */
    private String unifiedSocialCc;

    /** 区划ID */
    private Long areaId;

    /** 监管单位ID */
    private Long supervisionUnit;

    /** 同步来源类型 */
    private Integer syncSourceType;
}
