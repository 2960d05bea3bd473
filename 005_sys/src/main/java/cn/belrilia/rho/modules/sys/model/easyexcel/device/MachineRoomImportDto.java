/*
 * Holds one spreadsheet row of machine room data. Its getters derive the onboard flag and the
 * level from the Chinese cell texts, while cid and addrId are left for other code to fill.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.device;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 机房导入dto
 **/
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class MachineRoomImportDto extends BaseImportDto implements Serializable {
	@Serial
	private static final long serialVersionUID = -1311432086012545037L;
	@ExcelIgnore
	private Integer excelRowIndex;
	@ExcelIgnore
	private Integer realityExcelRowIndex;
	/**
	 * 主键（导入转换时写入实体id）
	 */
	@ExcelIgnore
	private Long id;
	@ExcelProperty("场所名称")
	private String name;
	@ExcelProperty("所在附属对象（院区）名称")
	private String companyName;
	@ExcelIgnore
	private Long cid;
	@ExcelProperty("执业地址名称")
	private String addrName;
	@ExcelIgnore
	private Long addrId;
	@ExcelProperty("是否为车载机房")
	private String isOnboardStr;
	@ExcelIgnore
	private Integer isOnboard;
	@ExcelProperty("操作场所等级")
	private String levelStr;
	@ExcelIgnore
	private Integer level;

	/**
	 * Only the exact text "是" yields 1. Any other non-null text, even a blank or a typo, yields 0,
	 * so bad input reads as not onboard.
	 */
	public Integer getIsOnboard() {
		if (isOnboardStr == null) {
			return null;
		}
		if (isOnboardStr.equals("是")) {
			isOnboard = 1;
		} else {
			isOnboard = 0;
		}
		return isOnboard;
	}

	/**
	 * "甲级", "乙级" and "丙级" become 1, 2 and 3. Unknown text keeps the previous level, which is null
	 * on a new row.
	 */
	public Integer getLevel() {
		if (levelStr == null) {
			return null;
		}
		if (levelStr.equals("甲级")) {
			level = 1;
		} else if (levelStr.equals("乙级")) {
			level = 2;
		} else if (levelStr.equals("丙级")) {
			level = 3;
		}
		return level;
	}
}
