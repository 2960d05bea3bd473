/*
 * Defines the identity-document codes "1" to "10" plus "99" with Chinese labels, the set that
 * HCIdCardTypeEnum maps onto. getNameByValue does a linear exact-match scan, containValue reports
 * whether that scan found a label, and isCnCode tests membership in a fixed set of three codes.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>证件类型枚举</p>
 **/
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum IdCardTypeEnum {

    /**
     * 证件类型
     */
    ID_CARD("1", "居民身份证"),
    HK_MC_HOME_RETURN_PERMIT("2", "港澳居民来往内地通行证"),
    TW_HOME_RETURN_PERMIT("3", "台湾居民来往内地通行证"),
    ID_CARD_HK_MC_TW("4", "港澳台居民居住证"),
    ID_CARD_WXK("5", "外国人永久居留身份证"),
    FOREIGNER_PASSPORT("6", "外籍人士护照"),
    PASSPORT("7", "护照"),
    MILITARY_OFFICER_CARD("8", "军官证"),
    DRIVING_LICENSE("9", "驾驶证"),
    HOUSEHOLD("10", "户口簿"),
    OTHER("99", "其他法定有效证件"),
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
     * 通过value获取对应的证件类型
     *
     * @param value 证件类型编号
     * @return 证件类型名称
     */
    public static String getNameByValue(String value) {

        for (IdCardTypeEnum item : IdCardTypeEnum.values()) {
            // A null argument matches nothing, so it returns null like an unknown code.
            if (item.value.equals(value)) {
                return item.name;
            }
        }

        return null;
    }

    /**
     * 通过value在证件类型编号中获取是否存在
     *
     * @param value 证件类型
     * @return 是否存在
     */
    public static boolean containValue(String value) {

        // Every label is non-blank, so this is true exactly when the value matches a constant;
        // "100" gives null and therefore false.
        if (StrUtil.isNotBlank(getNameByValue(value))) {
            return true;
        }

        return false;
    }

    /**
     * 判断证件号码是否是中国国内的证件（通过证件编码判断）
     *
     * @param idCardType 证件类型编码
     * @return true 是 false 否
     */
    public static boolean isCnCode(String idCardType) {

        if (StrUtil.isBlank(idCardType)) {
            return false;
        }

        // Only "1", "4" and "5" pass; "2", the code for the Hong Kong and Macau travel permit,
        // returns false.
        if (ID_CARD.getValue().equals(idCardType)
                || ID_CARD_HK_MC_TW.getValue().equals(idCardType)
                || ID_CARD_WXK.getValue().equals(idCardType)) {

            return true;
        }

        return false;
    }
}
