/*
 * Returns a person's name, phone and id number without masking: unlike StaffChooseListVo or
 * OrgStaffListVo, no field here has a Desensitization annotation or a genAll step, and each field
 * still falls under the framework's exact-match encryption processing.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员重要信息（未脱敏的姓名、手机号、身份证号，按 StaffAcInfoParam 的 include* 开关查询）
 */
@Data
public class StaffAcVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    /**
     * 联系电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String phone;

    /**
     * 身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;
}
