package cn.belrilia.rho.modules.supervise.easyexcel.config;

import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.style.column.AbstractColumnWidthStyleStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;

/**
 * EasyExcel 列宽策略：每列取表头和内容中最长的一格（中文约占两格）作为列宽
 */
public class ExcelCellWidthStyleStrategy extends AbstractColumnWidthStyleStrategy {

    /**
     * Excel 允许的最大列宽（字符数）
     */
    private static final int MAX_COLUMN_WIDTH = 255;

    /**
     * sheetNo -> (列号 -> 已设置的最大列宽)
     */
    private final Map<Integer, Map<Integer, Integer>> columnWidthCache = new HashMap<>();

    @Override
    protected void setColumnWidth(WriteSheetHolder writeSheetHolder, List<WriteCellData<?>> cellDataList, Cell cell,
                                  Head head, Integer relativeRowIndex, Boolean isHead) {
        if (!isHead && (cellDataList == null || cellDataList.isEmpty())) {
            return;
        }
        int width = isHead ? length(cell.getStringCellValue()) : dataLength(cellDataList.get(0));
        if (width < 0) {
            return;
        }
        width = Math.min(width + 1, MAX_COLUMN_WIDTH);
        Map<Integer, Integer> maxWidthMap = columnWidthCache.computeIfAbsent(writeSheetHolder.getSheetNo(), k -> new HashMap<>());
        Integer maxWidth = maxWidthMap.get(cell.getColumnIndex());
        if (maxWidth == null || width > maxWidth) {
            maxWidthMap.put(cell.getColumnIndex(), width);
            writeSheetHolder.getSheet().setColumnWidth(cell.getColumnIndex(), width * 256);
        }
    }

    private int dataLength(WriteCellData<?> cellData) {
        CellDataTypeEnum type = cellData.getType();
        if (type == null) {
            return -1;
        }
        switch (type) {
            case STRING:
                return length(cellData.getStringValue());
            case BOOLEAN:
                return length(String.valueOf(cellData.getBooleanValue()));
            case NUMBER:
                return length(cellData.getNumberValue().toString());
            default:
                return -1;
        }
    }

    private int length(String value) {
        if (value == null) {
            return 0;
        }
        // 中文等全角字符约占两个英文字符的显示宽度
        int length = 0;
        for (char c : value.toCharArray()) {
            length += c > 0xff ? 2 : 1;
        }
        return length;
    }
}
