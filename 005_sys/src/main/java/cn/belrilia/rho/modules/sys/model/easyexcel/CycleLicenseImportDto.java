/*
 * Carries one row of a cycle-license import. Only the device-number column is read, and the
 * row-index pair works as in the company import DTO.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 循环证件-导入dto
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CycleLicenseImportDto extends BaseImportDto implements Serializable {

    private static final long serialVersionUID = 2513512222146023457L;
    private Integer excelRowIndex;
    private Integer realityExcelRowIndex;

    @ExcelProperty(value = "设备编号")
    private String deviceNo;


    /**
     * 实际在excel中的行数
     */
    public Integer getRealityExcelRowIndex(){
        // Returns null when no index is set, otherwise the index plus one.
        return excelRowIndex == null ? null : excelRowIndex + 1;
    }


}
