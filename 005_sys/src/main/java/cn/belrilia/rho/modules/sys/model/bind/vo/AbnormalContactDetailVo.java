/*
 * Holds the detail view of one abnormal contact: its bound phone, binding count and follow flag,
 * plus the bound companies; Lombok generates accessors and chainable setters.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 关注异常联系人明细详情VO
 **/
@Data
@Accessors(chain = true)
public class AbnormalContactDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    List<SysUserBindCompanyVo> list;

    /**被绑定人电话*/
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    /**被绑定人个数*/
    private Integer bindCount;

    /**是否关注*/
    private Byte isFocus;

}
