/*
 * Numbers the radiation-safety management documents an institution keeps, from 1 to 7, each with a
 * display name; fromCode resolves a code back to its constant.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyCategoryCodeEnum {

    R_LEADERSHIP_GROUP(1, "放射诊疗安全与防护管理领导小组成立文件"),
    R_LICENSE_MANAGEMENT(2, "放射诊疗许可证管理制度"),
    R_EMERGENCY_PLAN(3, "放射事件应急处理预案"),
    R_MONITOR_EVALUATION(4, "放射防护检测与评价制度"),
    R_HEALTH_MANAGEMENT(5, "放射工作人员职业健康管理制度"),
    R_PATIENT_NOTICE(6, "受检者放射危害告知与防护制度"),
    R_QUALITY_ASSURANCE(7, "医疗照射质量保证方案");

    private final Integer code;
    private final String displayName;

    public static CompanyCategoryCodeEnum fromCode(Integer code) {
        for (CompanyCategoryCodeEnum e : values()) {
            // Objects.equals lets a null code pass without an exception; it matches nothing and
            // returns null, as does an unknown code such as 8.
            if (Objects.equals(e.code, code)) {
                return e;
            }
        }
        return null;
    }
}
