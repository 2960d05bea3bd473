/*
 * Item of a staff picker list where masking comes from annotations: name and idCard each carry
 * both exact-match encryption and desensitization, rather than a genAll call as in OrgStaffListVo.
 * The field is spelled idCard here, not idcard, which matters for any mapping by name.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员选择列表项
 */
@Data
public class StaffChooseListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id
     */
    private Long id;

    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String name;

    /**
     * 身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idCard;

    /**
     * 1-男 0-女
     */
    private Integer sex;

    /**
     * Read as stored; nothing in this class derives it from idCard.
     */
    private Integer age;
}
