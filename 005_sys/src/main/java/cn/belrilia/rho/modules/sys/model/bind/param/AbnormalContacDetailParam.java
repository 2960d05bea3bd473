/*
 * Looks up abnormal contact detail by bound phone number only, with no unit or paging fields.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 异常联系人详情 查询参数
 */
@Data
public class AbnormalContacDetailParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 绑定手机号
     */
    private String bindTel;
}
