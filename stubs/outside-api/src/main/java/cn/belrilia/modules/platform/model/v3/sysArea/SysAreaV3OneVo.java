// Stand-in: area (administrative division) of the outside platform's ISysAreaProvideService.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysAreaV3OneVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 区划ID */
    private Long id;

    /** 区划级别：1 省，2 市，3 区县，4 街道 */
    private Byte level;

    /** 所属省ID */
    private Long provinceId;

    /** 所属市ID */
    private Long cityId;

    /** 所属区县ID */
    private Long areaId;

    /** 所属街道ID */
    private Long streetId;
}
