/*
 * Converts nuclide names between the superscript form, such as ¹²⁵I, and a hyphenated plain-digit
 * form, such as 125-I. It also checks whether a name is in the hyphenated form, and builds a
 * superscript name from an element symbol, a mass number and an energy state. Each method builds
 * its own character map on every call and keeps no state.
 */
package cn.belrilia.rho.modules.sys.utils;

import cn.hutool.core.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 核素名称帮助类
 */
public class NeutronNameUtil {
    /**
     * 把开头为上标数字的核素名称处理为 "数字-元素" 格式
     * 例如：
     * ¹²⁵I → 125-I
     */
    public static String originalName2MontageName(String original){
        Map<Character, Character> superscriptMap = new HashMap<Character, Character>();
        superscriptMap.put('⁰', '0');
        superscriptMap.put('¹', '1');
        superscriptMap.put('²', '2');
        superscriptMap.put('³', '3');
        superscriptMap.put('⁴', '4');
        superscriptMap.put('⁵', '5');
        superscriptMap.put('⁶', '6');
        superscriptMap.put('⁷', '7');
        superscriptMap.put('⁸', '8');
        superscriptMap.put('⁹', '9');
        // 找到第一个非上标数字的索引
        int splitIndex = 0;
        // Stops at the first character that is not a superscript digit; for ¹²⁵I, splitIndex ends
        // at 3. A null input throws here.
        while (splitIndex < original.length() && superscriptMap.containsKey(original.charAt(splitIndex))) {
            splitIndex++;
        }
        // 分割字符串
        String neutronPart = original.substring(0, splitIndex);
        String elementPart = original.substring(splitIndex);
        // 将neutronPart中的上标转换为正常数字
        StringBuilder convertedNeutron = new StringBuilder();
        for (char c : neutronPart.toCharArray()) {
            // Every char in neutronPart passed the containsKey test above, so get never returns
            // null here.
            convertedNeutron.append(superscriptMap.get(c));
        }
        // 中间加上 "-"
        return convertedNeutron.toString() + "-" + elementPart;
    }

    /**
     * "数字-元素" 格式转为上标数字加元素的格式
     * 例如：
     * 125-I → ¹²⁵I
     */
    public static String montageName2OriginalName(String original) {
        // 使用Map存储(0-9)的正常数字作为键，和对应的上标字符作为值
        Map<Character, Character> subscriptMap = new HashMap<>();
        subscriptMap.put('0', '⁰');
        subscriptMap.put('1', '¹');
        subscriptMap.put('2', '²');
        subscriptMap.put('3', '³');
        subscriptMap.put('4', '⁴');
        subscriptMap.put('5', '⁵');
        subscriptMap.put('6', '⁶');
        subscriptMap.put('7', '⁷');
        subscriptMap.put('8', '⁸');
        subscriptMap.put('9', '⁹');

        // 分割字符串
        String[] parts = original.split("-", 2);
        if (parts.length != 2) {
            // 如果没有'-'，返回原始字符串
            return original;
        }

        String numberPart = parts[0];
        String elementPart = parts[1];

        // 将数字部分从正常数字转换为上标
        StringBuilder convertedNumber = new StringBuilder();
        // Characters outside 0 to 9, such as the m in 99m-Tc, are copied unchanged, which gives
        // ⁹⁹mTc.
        for (char c : numberPart.toCharArray()) {
            Character supChar = subscriptMap.get(c);
            if (supChar != null) {
                convertedNumber.append(supChar);
            } else {
                convertedNumber.append(c); // 保留无法转换的字符
            }
        }

        // 合并转换后的数字部分和元素部分
        return convertedNumber.toString() + elementPart;
    }

    /**
     * 验证方法：数字 + 一个连字符 - + 英文字母组成的元素 可以通过此方法，否则否
     */
    public static boolean isValidMontageName(String input) {
        // 检查整个字符串是否只包含一个连字符
        if (input.chars().filter(c -> c == '-').count() != 1) {
            return false;
        }
        // Exactly one hyphen is guaranteed above, so the split always gives two parts, though
        // either may still be empty, as in 125- or -I.
        String[] parts = input.split("-", 2);
        // 检查连字符前后部分是否不为空
        if (parts[0].isEmpty()) {
            return false;
        }
        if (parts[1].isEmpty()) {
            return false;
        }
        // 前部分必须全部由数字组成
        if (!parts[0].matches("\\d+")) {
            // Java's \d matches only ASCII 0 to 9 here, so a superscript prefix such as ¹²⁵-I is
            // rejected.
            return false;
        }
        // 元素部分完全由英文字母组成
        if (!parts[1].matches("[A-Za-z]+")) {
            return false;
        }

        // Reached only for input like 125-I: ASCII digits, one hyphen, then ASCII letters.
        return true;
    }

    /**
     * 格式化处理名称
     * 例如：
     * I，125，m → ¹²⁵I(m)
     *
     * @param symbol       元素符号
     * @param neutrons     中子数
     * @param energyState  能级
     * @return 处理后的字符串
     */
    public static String formatName(String symbol, String neutrons, String energyState) {
        Map<Character, Character> superscriptMap = new HashMap<>();
        superscriptMap.put('0', '⁰');
        superscriptMap.put('1', '¹');
        superscriptMap.put('2', '²');
        superscriptMap.put('3', '³');
        superscriptMap.put('4', '⁴');
        superscriptMap.put('5', '⁵');
        superscriptMap.put('6', '⁶');
        superscriptMap.put('7', '⁷');
        superscriptMap.put('8', '⁸');
        superscriptMap.put('9', '⁹');
        superscriptMap.put('m', 'ᵐ'); // 中子数中的 m 也转为上标

        StringBuilder convertedNeutrons = new StringBuilder();
        // Maps digits and m to superscripts and copies anything else, so 99m becomes ⁹⁹ᵐ; a null
        // neutrons value throws here.
        for (char c : neutrons.toCharArray()) {
            Character supChar = superscriptMap.get(c);
            if (supChar != null) {
                convertedNeutrons.append(supChar);
            } else {
                convertedNeutrons.append(c);
            }
        }

        // 处理能级
        if (!StrUtil.isBlank(energyState)) {
            // Only a non-blank state gets parentheses, so m becomes (m).
            energyState = "(" + energyState + ")";
        }

        // nullToEmpty drops a null state, so I, 125, null gives ¹²⁵I and I, 125, m gives ¹²⁵I(m).
        return convertedNeutrons + symbol + StrUtil.nullToEmpty(energyState);
    }
}
