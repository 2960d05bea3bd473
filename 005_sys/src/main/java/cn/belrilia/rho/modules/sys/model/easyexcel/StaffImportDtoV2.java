/*
 * Holds one spreadsheet row of staff data for import, with each annotated field bound to a column
 * by its header text. Lombok generates the accessors, and equality also compares the base class
 * fields. Only the real row number is hand-written, derived from excelRowIndex whenever it is
 * read.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 人员数据单个dto对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StaffImportDtoV2 extends BaseImportDto implements Serializable {

	private static final long serialVersionUID = 6228683044372553157L;

	/**
	 * Not bound to any column by annotation; the real row number is computed from it.
	 */
	private Integer excelRowIndex;


	private Long afterSelectCid;

	/**
	 * A value passed to the setter is never read back, because the getter below derives its result
	 * instead.
	 */
	private Integer realityExcelRowIndex;

	/**
	 * 所在院区
	 */
	@ExcelProperty(value = "所在院区")
	private String companyName;

	@ExcelProperty(value = "姓名")
	private String name;

	@ExcelProperty(value = "手机号码")
	private String phone;

	@ExcelProperty(value = "身份证号")
	private String idcard;

	@ExcelProperty(value = "性别")
	private String sex;

	@ExcelProperty(value = "年龄")
	private String age;

	@ExcelProperty(value = "职业照射种类及代码")
	private String raType;

	@ExcelProperty(value = "部门/科室")
	private String orgName;

	@ExcelProperty(value = "岗位/工种")
	private String postName;


	/**
	 * 本岗位上岗时间
	 */
	@ExcelProperty(value = "本岗位上岗时间")
	private String postStartTime;

	/**
	 * 成为放射工作人员时间
	 */
	@ExcelProperty(value = "成为放射工作人员时间")
	private String rayStaffTime;

	@ExcelProperty(value = "工号")
	private String workNo;

	public Integer getRealityExcelRowIndex() {
		// A null index stays null, which avoids unboxing; an index of 4 gives 5.
		return excelRowIndex == null ? null : excelRowIndex + 1;
	}
}
