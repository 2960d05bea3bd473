/*
 * A Shiro authentication token built from a cid and a source code. Its principal joins the two
 * into one key, and its credential is always empty.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.model.param;

import cn.belrilia.rho.modules.sys.enums.user.UserResourceEnum;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CasLoginBody implements AuthenticationToken {

    private static final long serialVersionUID = -5066800481258607097L;

    @ApiModelProperty(value = "cid")
    private Long cid;

    @ApiModelProperty(value = "来源 UserResourceEnum")
    private Integer userResource;

    @ApiModelProperty(value = "扩展信息")
    public Map<String, Object> extraData;

    /**
     * 来源标识_cid
     */
    @Override
    public Object getPrincipal() {
        // getState resolves the source code to its enum. For example, a mark of M with cid 42
        // gives "M_42".
        return UserResourceEnum.getState(userResource).getMark() + "_" + cid;
    }

    @Override
    public Object getCredentials() {
        // A constant empty string, so the token carries no secret.
        return "";
    }
}
