/*
 * Holds one row of a staff spreadsheet import. EasyExcel fills the columns into fields by matching
 * the English header names in each ExcelProperty, such as sourceId and phone. Besides the mapped
 * columns, the object carries a row index that the import code sets and a row number computed from
 * that index.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 人员导入
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class StaffImportAdminDto extends BaseImportDto implements Serializable {
    private static final long serialVersionUID = 7724801396893204882L;

    /**
     * 导入的Excel行号
     */
    private Integer excelRowIndex;

    /**
     * 导入的实际行号
     */
    private Integer realityExcelRowIndex;

    /**
     * 来源ID
     */
    @ExcelProperty(value = "sourceId")
    private String sourceId;

    /**
     * 姓名
     */
    @ExcelProperty(value = "name")
    private String name;

    /**
     * 手机号码
     */
    @ExcelProperty(value = "phone")
    private String phone;

    /**
     * 身份证号
     */
    @ExcelProperty(value = "idcard")
    private String idcard;

    /**
     * 职业分类
     */
    @ExcelProperty(value = "raType")
    private String raType;

    /**
     * unit 单位名
     */
    @ExcelProperty(value = "companyName")
    private String companyName;

    /**
     * The value is computed from excelRowIndex, not read from the realityExcelRowIndex field. An
     * index of 3 gives 4, and a null index stays null.
     */
    public Integer getRealityExcelRowIndex() {
        return this.excelRowIndex == null ? null : this.excelRowIndex + 1;
    }

}
