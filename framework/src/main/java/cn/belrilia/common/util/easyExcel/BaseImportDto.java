package cn.belrilia.common.util.easyExcel;

import com.alibaba.excel.annotation.ExcelIgnore;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of the Excel import rows: the row number and the validation result of the row (none of them a column of the sheet).
 */
@Data
public class BaseImportDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 对应数据的id
     */
    @ExcelIgnore
    private Long id;

    /**
     * 行号
     */
    @ExcelIgnore
    private Integer rowIndex;

    /**
     * 错误原因 (the import checks append to it)
     */
    @ExcelIgnore
    private String errorReason = "";

    /**
     * 是否有错误
     */
    @ExcelIgnore
    private Boolean haveError;
}
