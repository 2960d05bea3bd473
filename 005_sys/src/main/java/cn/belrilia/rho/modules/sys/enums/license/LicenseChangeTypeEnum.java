/*
 * Describes license change kinds, each with a label, a category label, a four-digit type and a
 * twelve-digit subType that begins with its type. Every lookup keys on subType: getEnumBySubType
 * finds the constant, getTypeBySubType and getNameBySubType call it and read one field, and
 * isAboutDevice checks for the three device subtypes.
 */
package cn.belrilia.rho.modules.sys.enums.license;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 证件变更类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LicenseChangeTypeEnum {
    CHANGE_UNIT_NAME("单位名变更","基础信息","1001","100100010000"),
    CHANGE_UNIT_ADDRESS("单位地址变更","基础信息","1001","100100020000"),
    CHANGE_UNIT_LEGAL("法定代表人","基础信息","1001","100100030000"),
    CHANGE_UNIT_LEADER("主要负责人","基础信息","1001","100100040000"),

    CHANGE_THERAPY_DEVICE_ADD("设备许可","设备","1002","100200010000"),
    CHANGE_THERAPY_DEVICE_SUB("设备注销","设备","1002","100200020000"),
    CHANGE_THERAPY_DEVICE_PLACE("场所变更","设备","1002","100200030000");

    private String name;
    // 基础信息 / 设备
    private String category;
    /**
     * The type groups the constants, with "1001" for basic unit information and "1002" for device
     * changes.
     */
    private String type;
    private String subType;

    /**
     * 根据 subtype , 获取枚举
     *
     * @param subType
     * @return
     */
    public static LicenseChangeTypeEnum getEnumBySubType(String subType) {

        // Blank or null input returns null before the scan, so getTypeBySubType and
        // getNameBySubType also return null for it.
        if (StrUtil.isBlank(subType)) {
            return null;
        }

        for (LicenseChangeTypeEnum value : LicenseChangeTypeEnum.values()) {
            if (value.subType.equals(subType)) {
                return value;
            }
        }

        return null;

    }

    /**
     * 根据 subtype , 获取 type
     *
     * @param subType
     * @return
     */
    public static String getTypeBySubType(String subType) {
        LicenseChangeTypeEnum enumBySubType = getEnumBySubType(subType);

        if (enumBySubType == null) {
            return null;
        }

        // For example, "100200030000" resolves to CHANGE_THERAPY_DEVICE_PLACE and returns "1002".
        return enumBySubType.type;
    }


    /**
     * 根据 subtype , 获取 name
     *
     * @param subType
     * @return
     */
    public static String getNameBySubType(String subType) {
        LicenseChangeTypeEnum enumBySubType = getEnumBySubType(subType);

        if (enumBySubType == null) {
            return null;
        }

        return enumBySubType.name;
    }

    /**
     * 是否关于设备
     *
     * @param subType
     * @return
     */
    public static Boolean isAboutDevice(String subType) {

        // subType must not be null, since equals is called on it. "100200020000" gives true, and
        // "100100010000" gives false.
        return subType.equals(CHANGE_THERAPY_DEVICE_ADD.getSubType()) ||
                subType.equals(CHANGE_THERAPY_DEVICE_SUB.getSubType()) ||
                subType.equals(CHANGE_THERAPY_DEVICE_PLACE.getSubType());

    }
}
