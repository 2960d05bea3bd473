/*
 * Lists the purposes of SMS verification codes, each with a numeric code and a display name;
 * getName maps a code back to its name.
 */
package cn.belrilia.rho.modules.sys.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 短信验证码类型
 * </p>
 *
 */
@Getter
@AllArgsConstructor
public enum SmsCodeTypeEnum {
    BIND_COMPANY(1, "绑定企业"), FORGET_PWD(2, "忘记密码"),OTHER(99, "其他");

    private Integer value;
    private String name;

    /**
     * 获取类型名称
     *
     * @param index 类型编号
     */
    public static String getName(Integer index) {
        for (SmsCodeTypeEnum c : SmsCodeTypeEnum.values()) {
            // A null index never equals a stored value, so it falls through to null; for example,
            // 2 returns the FORGET_PWD name.
            if (c.getValue().equals(index)) {
                return c.name;
            }
        }
        return null;
    }
}
