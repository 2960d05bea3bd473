/*
 * Enumerates business-log operation types as display-name and integer-code pairs, with a reverse
 * lookup from code to name.
 */
package cn.belrilia.rho.modules.sys.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SysBusinessOperateLogTypeEnum {

	DRAFT("存草稿", 0),
	SUBMIT("提交", 1),
	BACK("退回", 2),
	PASS("审核通过", 3),
	TERMINATED("已终止", 5),;

	private final String name;
	private final Integer value;

	/**
	 * An unassigned code such as 4, or null, returns an empty string.
	 */
	public static String getName(Integer value) {
		for (SysBusinessOperateLogTypeEnum c : values()) {
			if (c.getValue().equals(value)) {
				return c.getName();
			}
		}
		return "";
	}

}
