/*
 * One entry of a device license change log: the date, change type, sub-type, status before and
 * after, and who made the change. Setters are chained through @Accessors(chain = true), so each
 * setter returns this.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.rho.modules.sys.enums.license.LicenseChangeTypeEnum;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class EDeviceLicenseOptLogVo implements Serializable {
    private static final long serialVersionUID = 5412011571558773722L;

    /**
     * 日期
     */
    private LocalDate createDate;

    /**
     * 变更事项
     */
    private String subType;

    /**
     * 变更事项名称
     */
    private String subTypeName;

    /**
     * 操作前状态
     */
    private Integer beforeStatus;

    /**
     * 操作后状态
     */
    private Integer afterStatus;

    /**
     * 变更类型
     */
    private Integer type;

    /**
     * 操作人
     */
    private String optor;

    /**
     * This getter replaces the Lombok one, so the stored subTypeName is never returned and the
     * name is always looked up from subType.
     */
    public String getSubTypeName() {
        // A null subType gives an empty string instead of calling the enum lookup.
        if (subType == null) {
            return "";
        }
        return LicenseChangeTypeEnum.getNameBySubType(subType);
    }
}
