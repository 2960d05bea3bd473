/*
 * Holds one row of the contact rebind appeal list: the current and new contact's name and phone,
 * the evidence attachment, the audit status, and company or hospital details. Framework
 * annotations mark the names and phones for encryption and masking. Three getters are
 * hand-written: one derives the audit status name from auditStatus, and two build masked
 * name/phone strings from the stored fields each time they are called. Lombok generates the
 * remaining accessors and chainable setters.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.enums.bind.ContactBindAuditStatusEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 联系人换绑申诉列表VO
 **/
@Data
@Accessors(chain = true)
public class ContactRebindAppealListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**联系人id*/
    private Long cid;

    /**当前绑定姓名*/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String currentContactName;

    /**当前绑定电话*/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String currentContactPhone;

    /**新联系人姓名*/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String newContactName;

    /**新联系人电话*/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String newContactPhone;

    /**证据附件id*/
    private Long evidenceId;

    /**申请时间*/
    private Date submitTime;

    /**审核状态*/
    private Integer auditStatus;

    /**全院维度*/
    private Integer systemWide;

    /**所属平台/公司/机构TypeName*/
    private String companyTypeName;

    /**公司名称*/
    private String companyName;

    /**医院名称*/
    private String hospitalName;

    /**公司统一社会信用代码*/
    private String creditCode;

    /**原文件名*/
    private String fileName;

    /**证据附件url*/
    private String evidenceUrl;

    /**当前绑定联系人信息（脱敏姓名/脱敏电话）*/
    private String currentContactInfo;

    /**新绑定联系人信息（脱敏姓名/脱敏电话）*/
    private String newContactInfo;

    /**审核状态名称*/
    private String auditStatusStr;

    /**
     * Looks the name up from auditStatus through ContactBindAuditStatusEnum on every call, so
     * whatever was set into auditStatusStr is not what this returns.
     */
    public String getAuditStatusStr(){
        return ContactBindAuditStatusEnum.getName(this.auditStatus);
    }

    /**
     * Masks the name and the phone with the framework utility, replaces a null result with an
     * empty string, and joins the two with a slash; if both come back null, the result is just
     * "/".
     */
    public String getCurrentContactInfo() {
        String name = DesensitizationUtils.desensitized(currentContactName, DesensitizationType.NAME);
        String phone = DesensitizationUtils.desensitized(currentContactPhone, DesensitizationType.MOBILE_PHONE);
        return (name != null ? name : "") + "/" + (phone != null ? phone : "");
    }

    /**
     * Works the same way as getCurrentContactInfo, but on the new contact's name and phone.
     */
    public String getNewContactInfo(){
        String name = DesensitizationUtils.desensitized(newContactName, DesensitizationType.NAME);
        String phone = DesensitizationUtils.desensitized(newContactPhone, DesensitizationType.MOBILE_PHONE);
        return (name != null ? name : "") + "/" + (phone != null ? phone : "");
    }
}
