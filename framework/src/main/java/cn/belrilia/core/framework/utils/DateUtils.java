/*
 * Date helpers that convert Date to java.time types, read the year and format dates through
 * Hutool.
 */
package cn.belrilia.core.framework.utils;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 取日期部分，null 时为 null
     */
    public static LocalDate getLocalDate(Date date) {
        // Uses the server's default time zone, so the same instant can fall on different dates on
        // servers that are set up differently.
        return date == null ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * 取日期部分，null 时为 null
     */
    public static LocalDate getLocalDate(LocalDateTime dateTime) {
        return dateTime == null ? null : dateTime.toLocalDate();
    }

    /**
     * 年份
     */
    public static Integer getYear(Date date) {
        // The year is also read in the default time zone.
        return DateUtil.year(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        return DateUtil.format(date, DatePattern.NORM_DATETIME_PATTERN);
    }

    /**
     * pattern is a date pattern in SimpleDateFormat style, such as yyyy-MM-dd.
     */
    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }
}
