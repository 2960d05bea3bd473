/*
 * Describes one row of an EasyExcel export sheet; Lombok's Data supplies the getters and setters
 * EasyExcel reads for each exported field.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.rho.modules.sys.converter.StringConverter;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

@Data
public class RiskBatchChooseExportDto3 implements Serializable {


	private static final long serialVersionUID = 7724801396893204882L;

	@ExcelProperty(value = "风险编号",converter = StringConverter.class)
	private Long sourceId;

	@ExcelProperty(value = "整改编号",converter = StringConverter.class)
	private Long acceptanceRecordId;

	@ExcelProperty(value = "风险名称")
	private String riskName;

	/**
	 * The integer code is left out of the sheet; only the paired string field below becomes a
	 * column, so an unset string gives an empty cell.
	 */
	@ExcelIgnore
	private Integer postStatus;

	@ExcelProperty(value = "岗位状态")
	private String postStatusStr;

	/**
	 * Same split as postStatus: the code is ignored and its Str companion is exported.
	 */
	@ExcelIgnore
	private Integer healthRiskPostType;

	@ExcelProperty(value = "体检风险类型")
	private String healthRiskPostTypeStr;

	@ExcelProperty(value = "最近一次体检时间")
	private LocalDate lastHealthCheckDate;

	@ExcelProperty("最近一次体检类型")
	private String healthLastTypeStr;

	@ExcelProperty("整改期限")
	private LocalDate requireFinishTime;

	@ExcelIgnore
	private Long subBusinessId;

	@ExcelIgnore
	private Integer riskType;

}
