/*
 * EasyExcel column-width strategy that widens each column to fit the longest text written into it.
 * setColumnWidth runs per cell. dataLength measures the head text or the first cell data, width
 * counts characters above 0xff as two, and a per-sheet map keeps the widest value seen for each
 * column, so a column only grows.
 */
package cn.belrilia.rho.core.framework.utils;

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
 * 按内容自动列宽（中文按两个字符宽计）
 */
public class CustomCellWriteWidthConfig extends AbstractColumnWidthStyleStrategy {

    private static final int MAX_COLUMN_WIDTH = 255;

    /**
     * Sheet number to (column index to widest width set so far); held per instance, so one
     * strategy carries widths across all the cells it is given.
     */
    private final Map<Integer, Map<Integer, Integer>> cache = new HashMap<>();

    @Override
    protected void setColumnWidth(WriteSheetHolder writeSheetHolder, List<WriteCellData<?>> cellDataList, Cell cell,
                                  Head head, Integer relativeRowIndex, Boolean isHead) {
        // Head cells are always measured; body cells with no cell data are skipped.
        boolean needSetWidth = isHead || (cellDataList != null && !cellDataList.isEmpty());
        if (!needSetWidth) {
            return;
        }
        Map<Integer, Integer> maxColumnWidthMap = cache.computeIfAbsent(writeSheetHolder.getSheetNo(), k -> new HashMap<>());
        int columnWidth = dataLength(cellDataList, cell, isHead);
        // A negative length marks a cell that is not measured (null type, or not string, boolean
        // or number), leaving the width unchanged.
        if (columnWidth < 0) {
            return;
        }
        // Two characters of padding, capped at 255; POI widths are in 1/256 of a character, hence
        // the *256. E.g. "张三ab" is 2+2+1+1=6, padded to 8, set as 2048.
        columnWidth = Math.min(columnWidth + 2, MAX_COLUMN_WIDTH);
        Integer maxColumnWidth = maxColumnWidthMap.get(cell.getColumnIndex());
        if (maxColumnWidth == null || columnWidth > maxColumnWidth) {
            maxColumnWidthMap.put(cell.getColumnIndex(), columnWidth);
            writeSheetHolder.getSheet().setColumnWidth(cell.getColumnIndex(), columnWidth * 256);
        }
    }

    private int dataLength(List<WriteCellData<?>> cellDataList, Cell cell, Boolean isHead) {
        if (isHead) {
            return width(cell.getStringCellValue());
        }
        WriteCellData<?> cellData = cellDataList.get(0);
        CellDataTypeEnum type = cellData.getType();
        if (type == null) {
            return -1;
        }
        switch (type) {
            case STRING:
                return width(cellData.getStringValue());
            case BOOLEAN:
                return width(String.valueOf(cellData.getBooleanValue()));
            case NUMBER:
                return width(cellData.getNumberValue().toString());
            default:
                return -1;
        }
    }

    private int width(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (char c : text.toCharArray()) {
            width += c > 0xff ? 2 : 1;
        }
        return width;
    }
}
