/*
 * Holds one row of the abnormal contact list: a bound phone with its binding count, bound company
 * and follow flag; Lombok generates accessors and setters that return this for chaining.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 关注异常联系人VO
 **/
@Data
@Accessors(chain = true)
public class AbnormalContactListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Row id; unlike the detail view, this class marks bindTel for encryption as well as for
     * masking.
     */
    private Long id;

    /**被绑定人电话*/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    /**被绑定人个数*/
    private Integer bindCount;

    /**被绑定公司*/
    private String bindCompany;

    /**是否关注*/
    private Byte isFocus;

}
