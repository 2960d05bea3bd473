/*
 * Describes one exported sheet row per object. The risk and rectification ids, the risk name, the
 * last personal dose monitoring date, the deadline and the status text appear as columns in field
 * order. The remaining @ExcelIgnore fields ride along unwritten, and Lombok @Data gives EasyExcel
 * its accessors.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.rho.modules.sys.converter.StringConverter;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

@Data
public class RiskBatchChooseExportDto5 implements Serializable {
	private static final long serialVersionUID = 7724801396893204882L;

	@ExcelProperty(value = "风险编号", converter = StringConverter.class)
	private Long sourceId;

	@ExcelProperty(value = "整改编号", converter = StringConverter.class)
	private Long acceptanceRecordId;

	@ExcelProperty(value = "风险名称")
	private String riskName;

	/**
	 * Written through EasyExcel's LocalDate handling, since no converter is named here.
	 */
	@ExcelProperty(value = "最近一次个人剂量监测时间")
	private LocalDate lastDoseMonitorDate;

	@ExcelProperty(value = "整改期限")
	private LocalDate requireFinishTime;

	/**
	 * The numeric status is ignored by the export; the column shows only subBusinessStatusStr.
	 */
	@ExcelIgnore
	private Integer subBusinessStatus;

	@ExcelProperty(value = "岗位状态")
	private String subBusinessStatusStr;

	@ExcelIgnore
	private Long subBusinessId;
	@ExcelIgnore
	private Integer riskType;
}
