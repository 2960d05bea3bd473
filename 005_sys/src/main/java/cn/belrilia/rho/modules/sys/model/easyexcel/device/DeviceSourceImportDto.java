/*
 * Holds one spreadsheet row of device source data: text columns are bound by header title, and the
 * getters turn the status and diagnosis category texts into codes, ignoring the stored code fields
 * for diagnosis type.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.device;

import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serial;
import java.io.Serializable;
import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 设备来源信息导入dto
 **/
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class DeviceSourceImportDto extends BaseImportDto implements Serializable {
	@Serial
	private static final long serialVersionUID = -435845430487754849L;
	@ExcelIgnore
	private Integer excelRowIndex;
	@ExcelIgnore
	private Integer realityExcelRowIndex;
	/**
	 * 主键（导入转换时写入实体id）
	 */
	@ExcelIgnore
	private Long id;
	@ExcelProperty("装置名称")
	private String name;
	@ExcelProperty("设备编号")
	private String factoryNo;
	@ExcelProperty("生产厂家")
	private String factory;
	@ExcelProperty("设备状态")
	private String statusStr;
	@ExcelIgnore
	private Integer status;
	@ExcelProperty("型号")
	private String model;
	@ExcelProperty("放射诊疗类别")
	private String diagnosisTypeStr;
	@ExcelIgnore
	private String diagnosisType;
	@ExcelProperty("负责人")
	private String personInCharge;

	/**
	 * Maps "正常" to 1, "暂停使用" to 2 and "退役报废" to 3, and stores the result in status. Other text
	 * leaves status untouched, so a fresh row returns null and a row whose status was set earlier
	 * returns that value.
	 */
	public Integer getStatus() {
		if (statusStr == null) {
			return null;
		}
		if (statusStr.equals("正常")) {
			status = 1;
		} else if (statusStr.equals("暂停使用")) {
			status = 2;
		} else if (statusStr.equals("退役报废")) {
			status = 3;
		}
		return status;
	}

	/**
	 * The diagnosisType field is never read here. The code always comes from the category text.
	 */
	public String getDiagnosisType() {
		if (diagnosisTypeStr == null) {
			return null;
		}
		// Returns null when the enum gives no code for the text, so an unmapped
		// category carries null on instead of stopping the read.
		return Objects.toString(EdeviceDiagnosisTypeEnum.getCodeByName(diagnosisTypeStr), null);
	}
}
