/*
 * Lists inspection-result codes "1" through "14", each paired with a Chinese label, and makes
 * Jackson serialize each constant as an object of its code and name rather than as the constant
 * name. getAllValues turns every constant, in declaration order, into a new code/name map, while
 * getNameByCode scans the constants for an exact code match.
 */
package cn.belrilia.rho.modules.sys.enums.s;

import cn.belrilia.rho.core.framework.utils.StringUtils;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>检查结果</p>
 **/

@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SuperviseLawYrdwJcjgEnum {

    one1("1","未发现问题"),
    one2("2","发现问题经责令已改正"),
    one3("3","未发现本次抽查涉及的生产经营活动"),
    one4("4","不配合检查情节严重"),
    one5("5","注销"),
    one6("6","暂停营业"),
    one7("7","吊证"),
    one8("8","关闭已关闭停业或正在组织清算"),
    one9("9","发现问题待后续处理"),
    one10("10","通过登记的住所（经营场所）无法联系"),
    one11("11","被撤销"),
    one12("12","迁出"),
    one13("13","未按规定公示应当公示的信息"),
    one14("14","公示信息隐瞒真实情况弄虚作假");

    private final String code;

    private final String name;

    public static List<Map<String, Object>> getAllValues() {
        SuperviseLawYrdwJcjgEnum[] tss = SuperviseLawYrdwJcjgEnum.values();
        List<Map<String, Object>> list = new ArrayList<>();
        for (SuperviseLawYrdwJcjgEnum ts : tss) {
            Map<String, Object> data = new HashMap<>();
            data.put("code", ts.getCode());
            data.put("name", ts.getName());
            list.add(data);
        }
        return list;
    }

    public static String getNameByCode(String code) {
        // Null or empty input, as StringUtils.isEmpty judges it, returns an empty string, the same
        // result as an unknown code.
        if (StringUtils.isEmpty(code)) {
            return "";
        }
        SuperviseLawYrdwJcjgEnum[] tss = SuperviseLawYrdwJcjgEnum.values();
        for (SuperviseLawYrdwJcjgEnum ts : tss) {
            // Equality is exact and case-sensitive: "01" does not match "1" and ends at the
            // empty-string return.
            if (ts.getCode().equals(code)) {
                return ts.getName();
            }
        }
        return "";
    }
}
