/*
 * Holds one spreadsheet row for a staff relocation import; EasyExcel fills the name, ID card,
 * current campus, target campus and relocation flag by matching each column's header text. Two
 * extra fields hold the row's position.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.staff;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 员工调岗导入 Dto
 *
 * @ClassName StaffRelocationImportDto.java
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class StaffRelocationImportDto extends BaseImportDto implements Serializable {
    private static final long serialVersionUID = 4514255889752661062L;
    /**
     * 导入的Excel的行
     */
    private Integer excelRowIndex;
    /**
     * 实际的Excel的行
     */
    private Integer realityExcelRowIndex;

    /**
     * 姓名
     */
    @ExcelProperty("姓名")
    private String name;
    /**
     * 身份证号码
     */
    @ExcelProperty("身份证号码")
    private String idcard;

    /**
     * 当前院区
     */
    @ExcelProperty("当前院区")
    private String beCompanyName;

    /**
     * 目标院区名称
     */
    @ExcelProperty("目标院区名称")
    private String toCompanyName;

    /**
     * 是否迁移
     */
    @ExcelProperty("是否迁移")
    private String needRelocation;

    /**
     * Because this getter is written by hand, Lombok does not generate one, so the stored
     * realityExcelRowIndex is never read here. The value is derived as excelRowIndex plus one (0
     * gives 1), and a null index gives null.
     */
    public Integer getRealityExcelRowIndex() {
        return this.excelRowIndex == null ? null : this.excelRowIndex + 1;
    }
}
