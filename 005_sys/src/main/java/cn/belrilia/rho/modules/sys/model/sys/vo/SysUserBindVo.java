/*
 * Carries user-binding data between layers as a serializable bean; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysUserBindVo implements Serializable {

    private static final long serialVersionUID = 910052302591376693L;

    private String token;

    private Long cid;

    private Long userId;

    private String bindName;

    private String bindTel;

    private String resetToken;
}
