package cn.belrilia.common.util.easyExcel;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of the Excel import rows: the row number and the validation result of the row.
 */
@Data
public class BaseImportDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 对应数据的id
     */
    private Long id;

    /**
     * 行号
     */
    private Integer rowIndex;

    /**
     * 错误原因 (the import checks append to it)
     */
    private String errorReason = "";

    /**
     * 是否有错误
     */
    private Boolean haveError;
}
