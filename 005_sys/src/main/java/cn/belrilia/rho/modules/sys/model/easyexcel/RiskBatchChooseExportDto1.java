/*
 * Describes one row of a risk export: EasyExcel writes each @ExcelProperty field under its header
 * and leaves out fields marked @ExcelIgnore. Lombok @Data supplies the accessors used when
 * writing.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.rho.modules.sys.converter.StringConverter;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

@Data
public class RiskBatchChooseExportDto1 implements Serializable {
    private static final long serialVersionUID = 7724801396893204882L;

    /**
     * Both Long ids are passed through StringConverter when they are written.
     */
    @ExcelProperty(value = "风险编号", converter = StringConverter.class)
    private Long sourceId;
    @ExcelProperty(value = "整改编号", converter = StringConverter.class)
    private Long acceptanceRecordId;
    @ExcelProperty(value = "风险名称")
    private String riskName;
    @ExcelProperty(value = "所在场所")
    private String locationName;
    @ExcelProperty(value = "设备编号")
    private String deviceNo;
    @ExcelProperty(value = "最近一次检测时间")
    private LocalDate lastCheckDate;
    @ExcelProperty(value = "整改期限")
    private LocalDate requireFinishTime;
    /**
     * subBusinessId and riskType stay on the object but never appear as columns.
     */
    @ExcelIgnore
    private Long subBusinessId;
    @ExcelIgnore
    private Integer riskType;

}
