/*
 * Row of a department's staff list whose name, phone and id number carry exact-match field
 * encryption annotations; genAll is called on a loaded row to fill a missing sex and age from the
 * id number and then mask the three sensitive fields.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.hutool.core.util.IdcardUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;

import java.io.Serializable;

import lombok.Data;

/**
 * 组织架构（部门）下的人员列表项
 */
@Data
public class OrgStaffListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id
     */
    private Long id;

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

    /**
     * 1-男 0-女
     */
    private Integer sex;

    /**
     * Age in years; genAll fills it from the id number only when it is still null.
     */
    private Integer age;

    /**
     * 由身份证补全性别、年龄后，对姓名、身份证号、手机号脱敏（顺序同 StaffArchiveListVo#genAll）
     */
    public void genAll() {
        // Derivation must run before masking, because a masked idcard no longer passes
        // isValidCard; && short-circuits, so a null or invalid idcard never reaches length() and
        // sex and age stay as loaded.
        if (IdcardUtil.isValidCard(idcard) && idcard.length() >= 15) {
            if (sex == null) {
                sex = IdcardUtil.getGenderByIdCard(idcard);
            }
            if (age == null) {
                age = IdcardUtil.getAgeByIdCard(idcard);
            }
        }
        this.name = DesensitizationUtils.desensitized(this.name, DesensitizationType.NAME);
        this.idcard = DesensitizationUtils.desensitized(this.idcard, DesensitizationType.ID_CARD);
        this.phone = DesensitizationUtils.desensitized(this.phone, DesensitizationType.MOBILE_PHONE);
    }
}
