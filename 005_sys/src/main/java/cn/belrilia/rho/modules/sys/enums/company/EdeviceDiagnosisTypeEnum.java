/*
 * A two-level catalogue of diagnosis and treatment categories. The four top-level entries have a
 * null parentCode, and each item points at its entry through parentCode. Static lookups translate
 * between codes and names. The private helpers getNamesByCodes and belongsTo use parentCode to
 * keep only one entry's items, and the public per-category methods wrap them.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 诊疗类别：一级为诊疗大类，二级为大类下的诊疗项目（code 为大类 value 加一位序号）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EdeviceDiagnosisTypeEnum {

    /**
     * Because their parentCode is null, getNamesByCodes never returns these entries. belongsTo
     * still counts an entry as belonging to itself.
     */
    XRAY(1, "X射线影像诊断", null),
    INTERVENTIONAL(2, "介入放射学", null),
    NUCLEAR(3, "核医学", null),
    RADIATION_THERAPY(4, "放射治疗", null),

    XRAY_OTHER(10, "其他X射线影像诊断", 1),
    XRAY_CT(11, "X射线CT影像诊断CR", 1),
    XRAY_DR(12, "DR影像诊断", 1),
    XRAY_DENTAL(13, "牙科X射线影像诊断", 1),
    XRAY_MAMMARY(14, "乳腺X射线影像诊断", 1),
    XRAY_NORMAL(15, "普通X射线机影像诊断", 1),

    INTERVENTIONAL_OTHER(20, "其他影像设备介入放射诊疗", 2),
    INTERVENTIONAL_DSA(21, "DSA介入放射诊疗", 2),

    NUCLEAR_OTHER(30, "其他核医学诊疗项目", 3),
    NUCLEAR_PET(31, "PET影像诊断", 3),
    NUCLEAR_SPECT(32, "SPECT影像诊断", 3),
    NUCLEAR_GAMMA_CAMERA(33, "γ相机影像诊断", 3),
    NUCLEAR_BONE_DENSITY(34, "骨密度测量（γ射线）", 3),
    NUCLEAR_SEED(35, "籽粒插植治疗", 3),
    NUCLEAR_DRUG(36, "放射性药物治疗", 3),

    RADIATION_THERAPY_OTHER(40, "其他放射治疗项目", 4),
    RADIATION_THERAPY_STEREOTACTIC(41, "立体定向（γ刀、X刀）治疗", 4),
    RADIATION_THERAPY_ACCELERATOR(42, "医用加速器治疗", 4),
    RADIATION_THERAPY_PROTON(43, "质子等重粒子治疗", 4),
    RADIATION_THERAPY_COBALT(44, "钴-60机治疗", 4),
    RADIATION_THERAPY_AFTERLOADING(45, "后装治疗", 4),
    RADIATION_THERAPY_DEEP_XRAY(46, "深部X射线机治疗", 4),
    RADIATION_THERAPY_APPLICATION(47, "敷贴治疗", 4);

    private final Integer code;
    private final String name;
    /**
     * 所属大类的 code，大类本身为 null
     */
    private final Integer parentCode;

    public static String getName(Integer code) {
        for (EdeviceDiagnosisTypeEnum item : values()) {
            if (item.code.equals(code)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Matches names exactly and does not trim them, so callers parsing user text must trim first,
     * as getCodesByNames does.
     */
    public static Integer getCodeByName(String name) {
        for (EdeviceDiagnosisTypeEnum item : values()) {
            if (item.name.equals(name)) {
                return item.code;
            }
        }
        return null;
    }

    /**
     * 名称以 split 分隔，返回逗号拼接的 code，找不到的名称跳过
     */
    public static String getCodesByNames(String names, String split) {
        // Null or empty input returns null. A non-empty input in which no name is known returns an
        // empty string.
        if (names == null || names.isEmpty()) {
            return null;
        }
        List<String> codes = new ArrayList<>();
        // String.split treats split as a regular expression, so a separator such as the pipe must
        // be escaped. For example, the names of XRAY_DR and NUCLEAR_PET joined by the separator
        // give 12,31.
        for (String name : names.split(split)) {
            Integer code = getCodeByName(name.trim());
            if (code != null) {
                codes.add(String.valueOf(code));
            }
        }
        return String.join(",", codes);
    }

    public static String getRadiationNamesByCodes(String codes, String split) {
        return getNamesByCodes(RADIATION_THERAPY, codes, split);
    }

    public static String getNuclearNamesByCodes(String codes, String split) {
        return getNamesByCodes(NUCLEAR, codes, split);
    }

    public static String getInterventionalNamesByCodes(String codes, String split) {
        return getNamesByCodes(INTERVENTIONAL, codes, split);
    }

    public static String getXrayNamesByCodes(String codes, String split) {
        return getNamesByCodes(XRAY, codes, split);
    }

    public static boolean isXRAYForError(Integer code) {
        return belongsTo(XRAY, code);
    }

    public static boolean isINTERVENTIONALForError(Integer code) {
        return belongsTo(INTERVENTIONAL, code);
    }

    /**
     * codes 以逗号分隔，取其中属于 parent 大类的项目名称，以 split 拼接
     */
    private static String getNamesByCodes(EdeviceDiagnosisTypeEnum parent, String codes, String split) {
        // Unlike getCodesByNames, null or empty codes give an empty string here.
        if (codes == null || codes.isEmpty()) {
            return "";
        }
        List<String> names = new ArrayList<>();
        // Input codes are always split on commas, and split only joins the output. Output order
        // follows the input, and duplicates repeat. For example, parent XRAY with codes "11,
        // 21,12" gives the names of XRAY_CT and XRAY_DR; 21 is dropped because it belongs to
        // INTERVENTIONAL.
        for (String code : codes.split(",")) {
            for (EdeviceDiagnosisTypeEnum item : values()) {
                if (parent.code.equals(item.parentCode) && String.valueOf(item.code).equals(code.trim())) {
                    names.add(item.name);
                }
            }
        }
        return String.join(split, names);
    }

    private static boolean belongsTo(EdeviceDiagnosisTypeEnum parent, Integer code) {
        for (EdeviceDiagnosisTypeEnum item : values()) {
            if (item.code.equals(code)) {
                // The first item with this code decides the result. isXRAYForError(1) and (13) are
                // true; (21) and an unknown 99 are false.
                return item == parent || parent.code.equals(item.parentCode);
            }
        }
        return false;
    }
}
