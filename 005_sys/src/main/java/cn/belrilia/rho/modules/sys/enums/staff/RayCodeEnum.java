/*
 * Lists ray codes as one-digit categories "1" to "5", each followed by letter subcodes such as
 * "2A", all with Chinese labels. Three static lookups scan the constants in declaration order:
 * getCode by exact label, getCodeByFuzzyName by label containment, and getName by exact code. All
 * three return null for blank input or when nothing matches.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>射线代码</p>
 **/
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RayCodeEnum {

    NUCLEAR("1", "核燃料循环"),

    NUCLEAR_A("1A", "铀矿开采1A"),
    NUCLEAR_B("1B", "铀矿水治1B"),
    NUCLEAR_C("1C", "铀的浓缩和转化1C"),
    NUCLEAR_D("1D", "燃料制造1D"),
    NUCLEAR_E("1E", "反应堆1E"),
    NUCLEAR_F("1F", "燃料后处理1F"),
    NUCLEAR_G("1G", "核燃料循环研究1G"),

    MEDICINE("2", "医学应用"),

    MEDICINE_A("2A", "诊断放射学2A"),
    MEDICINE_B("2B", "牙科放射学2B"),
    MEDICINE_C("2C", "核医学2C"),
    MEDICINE_D("2D", "放射治疗2D"),
    MEDICINE_E("2E", "介入放射学2E"),
    MEDICINE_F("2F", "其他2F"),

    INDUSTRY("3", "工业应用"),

    INDUSTRY_A("3A", "工业辐照3A"),
    INDUSTRY_B("3B", "工业探伤3B"),
    INDUSTRY_C("3C", "发光涂料工业3C"),
    INDUSTRY_D("3D", "放射性同位素生产3D"),
    INDUSTRY_E("3E", "测井3E"),
    INDUSTRY_F("3F", "加速器运行3F"),
    INDUSTRY_G("3G", "其他3G"),

    NATURE("4", "天然源"),

    NATURE_A("4A", "民用航空4A"),
    NATURE_B("4B", "煤矿开采4B"),
    NATURE_C("4C", "其他矿藏开采4C"),
    NATURE_D("4D", "石油和天然气工业4D"),
    NATURE_E("4E", "矿物和矿石处理4E"),
    NATURE_F("4F", "其他4F"),

    OTHER("5", "其他"),

    OTHER_A("5A", "教育5A"),
    OTHER_B("5B", "兽医学5B"),
    OTHER_C("5C", "科学研究5C"),
    OTHER_D("5D", "其他5D"),


    ;
    /**
     * 射线代码
     */
    private String code;

    /**
     * 射线代码名称
     */
    private String name;

    /**
     * These static one-argument methods overload the Lombok getters getCode() and getName()
     * without clashing, since the parameter lists differ.
     */
    public static String getCode(String name) {
        if (StrUtil.isBlank(name)) {
            return null;
        }

        for (RayCodeEnum c : RayCodeEnum.values()) {
            if (c.getName().equals(name)) {
                return c.code;
            }
        }

        return null;

    }

    public static String getCodeByFuzzyName(String name) {
        if (StrUtil.isBlank(name)) {
            return null;
        }

        for (RayCodeEnum c : RayCodeEnum.values()) {
            // The first label containing the input wins: "其他" matches "其他2F" before reaching the
            // "5" category labelled "其他", so it returns "2F", while "反应堆" returns "1E".
            if (c.getName().contains(name)) {
                return c.code;
            }
        }

        return null;

    }


    public static String getName(String code) {
        if (StrUtil.isBlank(code)) {
            return null;
        }

        for (RayCodeEnum c : RayCodeEnum.values()) {
            // Codes compare case-sensitively, so "1a" finds no constant and returns null.
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }

        return null;

    }
}
