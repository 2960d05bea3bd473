/*
 * Carries a login's username, an SMS-check status code and optional extra data into Shiro as an
 * authentication token whose principal is the username. The no-argument constructor and Lombok
 * setters let the object be filled field by field, while the other constructors set the fields
 * directly.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model.param;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.shiro.authc.AuthenticationToken;

/**
 * Exposes a username as an {@link AuthenticationToken}; the credentials are always empty.
 */
@Getter
@Setter
@NoArgsConstructor
public class CasLoginBody implements AuthenticationToken {

    @ApiModelProperty("手机短信验证情况 0-未验证；1-已验证；2-未绑定手机号；3-已验证,但存在多个用户；")
    private int checkVcode = 0;

    /**
     * username used on the login
     */
    @ApiModelProperty("账号")
    private String username;

    @ApiModelProperty("扩展信息")
    public Map<String, Object> extraData;


    public CasLoginBody(String username, int checkVcode) {
        this.username = username;
        this.checkVcode = checkVcode;
    }

    public CasLoginBody(String username, int checkVcode,Map<String, Object> extraData) {
        this.username = username;
        this.checkVcode = checkVcode;
        this.extraData = extraData;
    }

    @Override
    public Object getPrincipal() {
        return username;
    }

    @Override
    public Object getCredentials() {
        // Empty string rather than null: the token holds no password, so the username is its only
        // identifying value.
        return "";
    }

}
