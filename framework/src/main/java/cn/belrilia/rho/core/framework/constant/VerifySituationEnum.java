/*
 * State of a login after a step: either complete, or password checked with an SMS check or a phone
 * binding still needed. Each constant is written to JSON as an object with its code and name.
 */
package cn.belrilia.rho.core.framework.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 登录校验情况
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum VerifySituationEnum {
    VERIFIED(0, "校验完成，已登录"),
    PASSWORD_UNVERIFIED_WITH_PHONE(1, "密码已校验，需短信验证"),
    PASSWORD_UNVERIFIED_NO_PHONE(2, "密码已校验，需绑定手机号");

    private final Integer code;
    private final String name;
}
