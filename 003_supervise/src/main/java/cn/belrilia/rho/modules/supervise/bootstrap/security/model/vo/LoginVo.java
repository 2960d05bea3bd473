/*
 * Holds a login result: a token, the SMS-check status, a redirect address, extra data and the
 * user's name, unit and phone. Lombok setters return the object, so calls can be chained. The
 * no-argument constructor leaves checkVcode at 0 and the rest null; each other constructor sets
 * checkVcode and only the fields it names.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class LoginVo implements Serializable {

    @ApiModelProperty("手机短信验证情况 0-未验证；1-已验证；2-未绑定手机号；3-已验证,但存在多个用户；")
    private int checkVcode = 0;

    @ApiModelProperty("token")
    private String token;

    @ApiModelProperty("登录后重定向到的地址")
    private String redirectUrl;

    @ApiModelProperty("扩展信息")
    public Map<String, Object> extraData;

    @ApiModelProperty("用户名")
    private String username;

    @ApiModelProperty("所在单位")
    private String organizationName;

    @ApiModelProperty("手机号")
    private String tel;



    public LoginVo(String token, int checkVcode) {
        this.token = token;
        this.checkVcode = checkVcode;
    }

    /**
     * Sets no token, so the result is carried by extraData and the status alone.
     */
    public LoginVo(Map<String, Object> extraData, int checkVcode) {
        this.extraData = extraData;
        this.checkVcode = checkVcode;
    }

    public LoginVo(String token,String username,String organizationName,String tel,int checkVcode) {
        this.token = token;
        this.username = username;
        this.organizationName = organizationName;
        this.tel = tel;
        this.checkVcode = checkVcode;
    }
}
