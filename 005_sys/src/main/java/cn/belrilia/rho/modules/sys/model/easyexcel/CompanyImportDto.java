/*
 * Holds one row of a company import read with EasyExcel: each @ExcelProperty field is filled from
 * the column whose header matches its value, and the BaseImportDto fields come from the
 * superclass. Lombok @Data supplies the accessors, and equals/hashCode include the superclass
 * state.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyImportDto extends BaseImportDto implements Serializable {

    private static final long serialVersionUID = 7724801396893204882L;
    private Integer excelRowIndex;
    private Integer realityExcelRowIndex;


    @ExcelProperty(value = "万达编码")
    private String wandaSourceId;
    @ExcelProperty(value = "放射诊疗机构名称")
    private String hospitalName;
    @ExcelProperty(value = "统一社会信用代码")
    private String creditCode;
    @ExcelProperty(value = "附属对象（院区）名称")
    private String name;
    @ExcelProperty(value = "全国唯一标识码")
    private String medicalNucode;
    @ExcelProperty(value = "行政区划")
    private String area;
    @ExcelProperty(value = "注册地址")
    private String registerArea;
    @ExcelProperty(value = "是否市本级管理")
    private String isBelongCityLevel;
    @ExcelProperty(value = "法定代表人")
    private String legalName;
    @ExcelProperty(value = "是否作为试运行放射诊疗机构")
    private String isTestRun;


    /**
     * 实际在excel中的行数
     */
    public Integer getRealityExcelRowIndex(){
        // Adds one to excelRowIndex, so a stored index of 4 reports row 5. A null index gives
        // null, which avoids a failure on unboxing.
        return excelRowIndex == null ? null : excelRowIndex + 1;
    }


}
