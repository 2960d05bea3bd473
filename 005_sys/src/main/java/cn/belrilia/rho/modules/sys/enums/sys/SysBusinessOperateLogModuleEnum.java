/*
 * Lists business-operation log modules as display-name and integer-code pairs, which Jackson
 * serializes as objects, with a reverse lookup from code to name.
 */
package cn.belrilia.rho.modules.sys.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SysBusinessOperateLogModuleEnum {
	KEY_FACTOR_AUDIT_1("关键因素画像审核-培训", 106),
	KEY_FACTOR_AUDIT_2("关键因素画像审核-三同时", 107),
	KEY_FACTOR_AUDIT_3("关键因素画像审核-个人防护用品", 108),
	KEY_FACTOR_AUDIT_4("关键因素画像审核-安全装置与警示标识", 109),
	RADIATION_TRAIN_1("放射防护培训档案", 201),;
	private final String name;
	private final Integer value;

	/**
	 * Returns the first matching name, for example 106 gives the first constant's name, and
	 * returns an empty string rather than null for an unknown or null code.
	 */
	public static String getName(Integer value) {
		for (SysBusinessOperateLogModuleEnum c : values()) {
			if (c.getValue().equals(value)) {
				return c.getName();
			}
		}
		return "";
	}
}
