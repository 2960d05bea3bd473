/*
 * Enumerates phone-number binding log operation types, each a label plus an integer value; getName
 * turns a stored value back into its label, returning an empty string for null or unknown values.
 */
package cn.belrilia.rho.modules.sys.enums.bind;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 联系方式绑定操作类型 枚举
 */
@AllArgsConstructor
@Getter
public enum UserBindLogTypeEnum {

	BINDING("绑定手机号码",0),
    REBIND("换绑手机号码",1),
    APPEAL("换绑手机号码申请",2),
	UNBIND("解绑手机号码",3),
	/**
	 * Values 4, 5 and 6 share one label, so getName returns the same text for all three.
	 */
	APPEAL_PASS("审核换绑手机申请",4),
	APPEAL_NOPASS("审核换绑手机申请",5),
	APPEAL_ENDBYREBIND("审核换绑手机申请",6)
	;

	private final String name;
	private final Integer value;


	/**
	 * 通过value获取名称
	 */
	public static String getName(Integer value){
		if(value == null){
			return "";
		}
		for(UserBindLogTypeEnum item : UserBindLogTypeEnum.values()){
			if(item.getValue().equals(value)){
				return item.name;
			}
		}
		return "";
	}

}
