/*
 * Describes one row of an EasyExcel export sheet: each field marked with ExcelProperty becomes a
 * column under its header text, in field order, and the two ExcelIgnore fields stay on the object
 * but are left out of the sheet.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.rho.modules.sys.converter.StringConverter;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

@Data
public class RiskBatchChooseExportDto2 implements Serializable {


	private static final long serialVersionUID = 7724801396893204882L;

	/**
	 * Both Long ids are written through StringConverter rather than EasyExcel's default number
	 * handling.
	 */
	@ExcelProperty(value = "风险编号",converter = StringConverter.class)
	private Long sourceId;

	@ExcelProperty(value = "整改编号",converter = StringConverter.class)
	private Long acceptanceRecordId;

	@ExcelProperty(value = "风险名称")
	private String riskName;

	@ExcelProperty("设备数量")
	private Integer deviceNum;

	@ExcelProperty("是否使用非密封放射性核素")
	private String isUsedNonSealedSpecies;

	@ExcelProperty( "正常使用设备数量")
	private Integer locationDeviceNum;

	@ExcelProperty("最近一次检测时间")
	private LocalDate lastCheckDate;

	@ExcelProperty("整改期限")
	private LocalDate requireFinishTime;

	@ExcelIgnore
	private Long subBusinessId;

	@ExcelIgnore
	private Integer riskType;

}
