/*
 * Translates a second set of identity-document codes into the value of the matching IdCardTypeEnum
 * constant, which each constant stores as rhoValue. The two code sets number documents
 * differently, so getRhoIdCartType scans for an exact value match and returns that constant's
 * rhoValue.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>证件类型</p>
 **/

@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum HCIdCardTypeEnum {
    /**
     * 证件类型
     */
    ID_CARD("1", "居民身份证", IdCardTypeEnum.ID_CARD.getValue()),
    /**
     * The codes do not line up: value "2" yields rhoValue "10", and "3" on the next line yields
     * "7".
     */
    HOUSEHOLD("2", "居民户口簿", IdCardTypeEnum.HOUSEHOLD.getValue()),
    PASSPORT("3", "护照", IdCardTypeEnum.PASSPORT.getValue()),
    MILITARY_OFFICER_CARD("4", "军官证", IdCardTypeEnum.MILITARY_OFFICER_CARD.getValue()),
    DRIVING_LICENSE("5", "驾驶证", IdCardTypeEnum.DRIVING_LICENSE.getValue()),
    HK_MC_HOME_RETURN_PERMIT("6", "港澳居民来往内地通行证", IdCardTypeEnum.HK_MC_HOME_RETURN_PERMIT.getValue()),
    TW_HOME_RETURN_PERMIT("7", "台湾居民来往内地通行证", IdCardTypeEnum.TW_HOME_RETURN_PERMIT.getValue()),
    OTHER("99", "其他法定有效证件", IdCardTypeEnum.OTHER.getValue()),
    ;

    /**
     * 证件类型编号值
     */
    private final String value;

    /**
     * 证件类型名称
     */
    private final String name;

    /**
     * 对应放射卫生_证件类型枚举
     */
    private final String rhoValue;

    public static String getRhoIdCartType(String value) {
        for (HCIdCardTypeEnum hcIdCardTypeEnum : HCIdCardTypeEnum.values()) {
            if (hcIdCardTypeEnum.getValue().equals(value)) {
                return hcIdCardTypeEnum.getRhoValue();
            }
        }
        // Unknown codes and null input both return null, since equals never matches null.
        return null;
    }
}
