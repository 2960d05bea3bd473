/*
 * Request parameters for unbinding a contact, naming the user to unbind and the current login
 * user.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 联系人解绑参数
 * </p>
 *
 */
@Data
public class ContactUnbindParam implements Serializable {

    private static final long serialVersionUID = 1L;
    @NotNull(message = "用户userId不能为空")
    private Long userId;

    /**
     * 当前登录用户id
     */
    private Long currentUserId;
}
