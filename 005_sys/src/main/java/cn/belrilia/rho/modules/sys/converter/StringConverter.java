/*
 * EasyExcel converter for the Long fields that declare it. Reading accepts both numeric and text
 * cells, and writing always emits a text cell, so long ids keep every digit.
 */
package cn.belrilia.rho.modules.sys.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.converters.ReadConverterContext;
import com.alibaba.excel.converters.WriteConverterContext;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;

/**
 * Excel 中以文本读写 Long 编号，避免长数字按数值单元格显示为科学计数法或丢失精度
 */
public class StringConverter implements Converter<Long> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Long.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Long convertToJavaData(ReadConverterContext<?> context) {
        ReadCellData<?> cellData = context.getReadCellData();
        // A cell Excel already stores as a number is read through its numeric value, and any
        // fraction is dropped.
        if (cellData.getType() == CellDataTypeEnum.NUMBER) {
            return cellData.getNumberValue().longValue();
        }
        String value = cellData.getStringValue();
        // Blank or whitespace-only text reads as null instead of failing.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        // Any other text must be a plain integer once trimmed, so " 123 " gives 123; anything else
        // makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(value.trim());
    }

    @Override
    public WriteCellData<?> convertToExcelData(WriteConverterContext<Long> context) {
        Long value = context.getValue();
        // Null is written as an empty string, which reading turns back into null.
        return new WriteCellData<>(value == null ? "" : String.valueOf(value));
    }
}
