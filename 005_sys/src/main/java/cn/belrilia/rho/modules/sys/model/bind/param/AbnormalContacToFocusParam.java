/*
 * Sets or clears focus on an abnormal contact keyed by bound phone; isFocus is a Byte, so it can
 * be null.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 异常联系人 设置/取消重点关注 参数
 */
@Data
public class AbnormalContacToFocusParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 绑定手机号
     */
    private String bindTel;

    /**
     * 是否重点关注
     */
    private Byte isFocus;
}
