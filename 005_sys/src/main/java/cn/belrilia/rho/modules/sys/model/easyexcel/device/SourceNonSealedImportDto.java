/*
 * Holds one spreadsheet row for import: EasyExcel fills the string fields by matching column
 * headers, and fields marked ExcelIgnore are left for code to set. Getters derive typed values
 * from the text. The physical-state text becomes a code, and each "×10^" string splits into a
 * Float mantissa and an Integer exponent. Each successful getter also stores its result in the
 * backing field.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.device;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.util.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SourceNonSealedImportDto extends BaseImportDto implements Serializable {


	@Serial
	private static final long serialVersionUID = 1848767587251701920L;
	@ExcelIgnore
	private Integer excelRowIndex;

	@ExcelIgnore
	private Integer realityExcelRowIndex;
	/**
	 * 主键（导入转换时写入实体id）
	 */
	@ExcelIgnore
	private Long id;


	@ExcelProperty(value = "核素名称")
	private String name;

	@ExcelProperty(value = "核素生产厂家")
	private String factory;

	@ExcelProperty(value = "物理状态")
	private String physicalStateStr;

	@ExcelIgnore
	private Integer physicalState;

	@ExcelProperty(value = "出厂活度")
	private String factoryActivity;

	@ExcelIgnore
	private Float data5;

	@ExcelIgnore
	private Integer data6;

	@ExcelProperty(value = "最大等效日操作量")
	private String maxDailyDose;

	@ExcelIgnore
	private Float data1;

	@ExcelIgnore
	private Integer data2;

	@ExcelProperty(value = "最大等效年操作量")
	private String maxYearDose;

	@ExcelIgnore
	private Float data3;

	@ExcelIgnore
	private Integer data4;

	@ExcelProperty(value = "负责人")
	private String personInCharge;

	/**
	 * Maps 固态 to 1, 液态 to 2 and 气态 to 3. Other non-null text leaves the field untouched, so
	 * whatever value it already held is returned.
	 */
	public Integer getPhysicalState() {
		if (physicalStateStr == null) {
			return null;
		}
		if (physicalStateStr.equals("固态")) {
			physicalState = 1;
		} else if (physicalStateStr.equals("液态")) {
			physicalState = 2;
		} else if (physicalStateStr.equals("气态")) {
			physicalState = 3;
		}
		return physicalState;
	}

	// Values are written as "<mantissa>×10^<exponent>"; odd getters return the mantissa, even ones the exponent.
	public Float getData1() {
		if (StringUtils.hasLength(maxDailyDose) && maxDailyDose.contains("×10^")) {
			// Takes the text before the marker, so "3.7×10^9" yields 3.7f. A malformed mantissa
			// throws NumberFormatException, and empty or unmarked input returns null without
			// changing the field.
			data1 = Float.parseFloat(maxDailyDose.substring(0, maxDailyDose.indexOf("×10^")));
			return data1;
		}
		return null;
	}

	public Integer getData2() {
		if (StringUtils.hasLength(maxDailyDose) && maxDailyDose.contains("×10^")) {
			// Skips the four characters of "×10^", so "3.7×10^9" yields 9. Any non-integer
			// remainder throws NumberFormatException.
			data2 = Integer.parseInt(maxDailyDose.substring(maxDailyDose.indexOf("×10^") + 4));
			return data2;
		}
		return null;
	}

	public Float getData3() {
		if (StringUtils.hasLength(maxYearDose) && maxYearDose.contains("×10^")) {
			data3 = Float.parseFloat(maxYearDose.substring(0, maxYearDose.indexOf("×10^")));
			return data3;
		}
		return null;
	}

	public Integer getData4() {
		if (StringUtils.hasLength(maxYearDose) && maxYearDose.contains("×10^")) {
			data4 = Integer.parseInt(maxYearDose.substring(maxYearDose.indexOf("×10^") + 4));
			return data4;
		}
		return null;
	}

	/**
	 * Uses the same split on the factory activity column, which fills data5 and data6 in the way
	 * maxYearDose fills data3 and data4.
	 */
	public Float getData5() {
		if (StringUtils.hasLength(factoryActivity) && factoryActivity.contains("×10^")) {
			data5 = Float.parseFloat(factoryActivity.substring(0, factoryActivity.indexOf("×10^")));
			return data5;
		}
		return null;
	}

	public Integer getData6() {
		if (StringUtils.hasLength(factoryActivity) && factoryActivity.contains("×10^")) {
			data6 = Integer.parseInt(factoryActivity.substring(factoryActivity.indexOf("×10^") + 4));
			return data6;
		}
		return null;
	}
}
