/*
 * Grant types that a login request can name, looked up by their code.
 */
package cn.belrilia.rho.core.framework.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 认证授权类型（登录请求的 grantType）
 */
@Getter
@AllArgsConstructor
public enum GrantTypeEnum {
    PASSWORD("password"),
    CID("cid"),
    CAS("cas");

    private final String code;

    /**
     * 按 code 查找，未知时为 null
     */
    public static GrantTypeEnum fromCode(String code) {
        for (GrantTypeEnum item : values()) {
            // The match is case-sensitive; a null or unknown code matches no constant, so the
            // method returns null.
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }
}
