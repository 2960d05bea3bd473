/*
 * Describes a user's binding to a company with the user id, company id, company name, bind time,
 * bound contact name and phone, and a focus flag.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SysUserBindCompanyVo implements Serializable {

    /**
     * Fixed serialization version, so older serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 公司ID
     */
    private Long cid;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 绑定时间
     */
    private LocalDateTime bindTime;
    /**
     * 绑定联系人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String bindName;
    /**
     * 绑定联系人电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    /**
     * 是否是关注客户
     */
    private Byte isFocus;
}
