/*
 * Lists the kinds of supporting material that can back up a risk acceptance, each pairing a
 * display label with an integer code. Jackson writes each constant as an object of its getter
 * properties (name and value) rather than as the constant's identifier, and the static getName
 * turns a stored code back into its label.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 验收佐证材料类型
 */
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum AcceptanceMaterialsTypeEnum {
    ROOM_CHECKED("已按要求开展场所检测",11),
    ROOM_SUSPEND_USE("场所未启用",12),
    ROOM_RECHECKED("场所已进行复检",13),

    DEVICE_CHECKED("已按要求开展性能检测",16),
    DEVICE_SUSPEND_USE("设备已暂停使用",17),
    DEVICE_RECHECKED("设备已进行复检",18),

    HEALTH_CHECKED_LEAVE("在岗体检、离岗体检风险：已按要求开展离岗体检",21),
    HEALTH_NOT_SUPPLEMENT("在岗体检、离岗体检风险：人员已离职，无法补充离岗体检",22),
    HEALTH_CHECKED_ON("在岗体检风险：已按要求开展在岗体检",25),
    HEALTH_CHECKED_ON_TEMP_LEAVE("在岗体检风险：无需开展在岗体检-目前暂时脱离放射工作岗位",26),

    HEALTH_CHECKED_BEFORE("岗前体检风险：已按要求开展岗前体检",28),
    PHYSICAL_EXCEPTION_OCC("体检异常-疑似职业病：已按要求开展...",81),
    PHYSICAL_EXCEPTION_CONTRAINDICATION("体检异常-职业禁忌症：已按要求开展...",82),
    PHYSICAL_EXCEPTION_REVIEW("体检异常-复查：已按要求开展...",83),
    OSE_EXCEPTION_OVERDOSE("个人剂量异常-超剂量照射：已按要求开展...",84),

    RADIATION_TRAIN("已按要求开展放射防护培训",31),
    RADIATION_TRAIN_TEMP_LEAVE("无需开展放射防护培训-目前暂时脱离放射工作岗位",32),
    RADIATION_TRAIN_LEAVE("无需开展放射防护培训-目前已离岗（含退休）",33),

    DOSE_MONITOR("已按要求开展个人剂量监测",41),
    DOSE_MONITOR_TEMP_LEAVE("无需开展个人剂量监测-目前暂时脱离放射工作岗位",42),
    DOSE_MONITOR_LEAVE("无需开展个人剂量监测-目前已离岗（含退休）",43),

    LICENSE_MANAGEMENT ("已按要求开展许可校验",51),
    PERSONAL_PROTECTIVE_EQUIPMENT("已按要求开展个人防护用品配置",61),
    SAFETY_DEVICES_AND_ALERTS("已按要求开展安全装置和警示标识设置",71),
    NO_DATA_SYNC(   "数据无法接入-外省机构未使用全流程系统",99),
    ;

    private final String name;

    private final Integer value;

    /**
     * Scans every constant and compares with equals, so boxed codes outside the small-Integer
     * cache still match. It returns the label field, not the constant identifier. Null or an
     * unknown code yields null: getName(25) gives the in-post exam label, but getName(14) gives
     * null because the codes skip 14 and 15.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return null;
        }
        for (AcceptanceMaterialsTypeEnum c : AcceptanceMaterialsTypeEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.name;
            }
        }
        return null;
    }

}
