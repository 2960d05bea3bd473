/*
 * Paged rebinding history for one user, where userId comes from the login user; equality ignores
 * the inherited paging because callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 联系人换绑历史 查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ContactRebindHistoryParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id（取登录用户）
     */
    private Long userId;
}
