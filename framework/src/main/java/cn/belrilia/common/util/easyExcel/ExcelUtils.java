/*
 * Turns a 1-based column number into its letter name; zero or below gives an empty string.
 */
package cn.belrilia.common.util.easyExcel;

/**
 * Excel 工具
 */
public class ExcelUtils {

    private ExcelUtils() {
    }

    /**
     * 列序号转 Excel 列名：1 → A，26 → Z，27 → AA
     */
    public static String getExcelColName(int columnNumber) {
        StringBuilder name = new StringBuilder();
        int n = columnNumber;
        while (n > 0) {
            // Decrement first because the letters have no zero digit: 28 gives B, then A, so AB.
            n--;
            name.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return name.toString();
    }
}
