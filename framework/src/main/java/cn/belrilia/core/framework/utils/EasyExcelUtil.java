package cn.belrilia.core.framework.utils;

import cn.belrilia.rho.core.framework.model.LayuiGridData;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.alibaba.excel.write.metadata.WriteSheet;

import jakarta.servlet.http.HttpServletResponse;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * EasyExcel 导出
 */
@Slf4j
public class EasyExcelUtil {

    private EasyExcelUtil() {
    }

    /**
     * 分页导出，列由 head 决定。
     * Each head item names a column by its ExcelProperty title (or field name) of the row class;
     * the columns are written in head order. A null or empty head writes every column of the
     * class. The supplier is called page after page until it returns no rows.
     *
     * @param head     表头（每列一项）
     * @param fileName 文件名（不含扩展名）
     * @param clazz    行类型
     * @param response 响应
     * @param supplier 下一页数据
     */
    public static <T> void exportDynamicExcel(List<List<String>> head, String fileName, Class<T> clazz,
                                              HttpServletResponse response, Supplier<LayuiGridData<T>> supplier) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            String encodedName = URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
            response.setHeader("Content-Disposition", "attachment;filename*=utf-8''" + encodedName + ".xlsx");

            ExcelWriterBuilder builder = EasyExcel.write(response.getOutputStream(), clazz);
            List<String> includeFields = includeFields(head, clazz);
            if (!includeFields.isEmpty()) {
                builder.includeColumnFieldNames(includeFields).orderByIncludeColumn(true);
            }
            try (ExcelWriter writer = builder.build()) {
                WriteSheet sheet = EasyExcel.writerSheet(fileName).build();
                while (true) {
                    LayuiGridData<T> page = supplier.get();
                    List<T> rows = page == null ? null : page.getData();
                    if (rows == null || rows.isEmpty()) {
                        break;
                    }
                    writer.write(rows, sheet);
                }
            }
        } catch (Exception e) {
            log.error("导出失败", e);
            throw new ServiceException("导出失败");
        }
    }

    /**
     * Field names of the columns named by head, in head order.
     */
    private static List<String> includeFields(List<List<String>> head, Class<?> clazz) {
        List<String> result = new ArrayList<>();
        if (head == null || head.isEmpty()) {
            return result;
        }
        Map<String, String> titleToField = new LinkedHashMap<>();
        for (Field field : FieldUtils.getAllFields(clazz)) {
            if (field.isAnnotationPresent(ExcelIgnore.class)) {
                continue;
            }
            ExcelProperty property = field.getAnnotation(ExcelProperty.class);
            if (property != null && property.value().length > 0) {
                titleToField.put(property.value()[property.value().length - 1], field.getName());
            }
            titleToField.putIfAbsent(field.getName(), field.getName());
        }
        for (List<String> column : head) {
            if (column == null || column.isEmpty()) {
                continue;
            }
            String fieldName = titleToField.get(column.get(column.size() - 1));
            if (fieldName != null && !result.contains(fieldName)) {
                result.add(fieldName);
            }
        }
        return result;
    }
}
