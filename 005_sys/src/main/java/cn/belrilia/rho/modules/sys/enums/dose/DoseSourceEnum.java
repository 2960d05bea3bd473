package cn.belrilia.rho.modules.sys.enums.dose;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 剂量单录入来源
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
@Getter
public enum DoseSourceEnum {

    /**
     * wanda同步
     */
    WAND("wanda同步", "00010000"),

    /**
     * 机构端
     */
    COMPANY("放射卫生在线_机构端", "00020000"),

    /**
     * 机构端佐证材料-放射工作人员证
     */
    COMPANY_SD_FILE_RAY_CERT("放射卫生在线_机构端_佐证材料_放射工作人员证", "00020001"),

    /**
     * 机构端佐证材料-省外数据
     */
    COMPANY_SD_FILE_RISK_OTHER_PROVINCES("放射卫生在线_机构端_佐证材料_省外数据", "00020002"),

    /**
     * 监管端
     */
    SUPERVISE("放射卫生在线_监管端", "00030000");

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String value;
}
