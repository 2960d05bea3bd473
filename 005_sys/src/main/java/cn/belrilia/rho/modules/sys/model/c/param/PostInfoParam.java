/*
 * Post detail query by post id and unit id, with login user type and unit inherited from
 * UserEditParam; equality ignores those inherited fields.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位详情 查询参数（登录用户类型与单位取自 UserEditParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PostInfoParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 岗位id
     */
    private Long id;

    /**
     * 单位id
     */
    private Long cid;
}
