/*
 * Holds a legal entity's registration details, together with those of its handling agent and its
 * legal representative, as a serializable bean whose fields are documented for Swagger. Each field
 * has a plain getter and setter, and equals, hashCode and toString walk all seventeen fields in
 * declaration order. Two instances are equal only when every field matches, with nulls matching
 * only nulls. Equal instances always hash alike, because both methods read the same fields through
 * the getters. canEqual keeps equality symmetric when a subclass narrows it.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 法人信息
 */
public class LegalPersonInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling;
     * changing it makes those streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3878704671044474536L;


    @ApiModelProperty("法人名称")
    private String name;

    /**
     * unifiedSocialId is a String, so codes containing letters or leading zeros keep their exact
     * form.
     */
    @ApiModelProperty("社会统一信用代码")
    private String unifiedSocialId;

    @ApiModelProperty("法人类型")
    private String orgType;

    @ApiModelProperty("经办人姓名")
    private String attnName;

    @ApiModelProperty("经办人手机号")
    private String attnPhone;

    @ApiModelProperty("经办人证件类型")
    private String attnIdType;

    @ApiModelProperty("经办人证件号码")
    private String attnIdNo;

    @ApiModelProperty("经办人用户等级")
    private String attnUserType;

    @ApiModelProperty("法人代表人姓名")
    private String principal;

    /**
     * Gender, nation and the representative ID type are Integer codes, so each may be null and is
     * compared by value in equals.
     */
    @ApiModelProperty("法人代表人性别")
    private Integer gender;

    @ApiModelProperty("法人代表人民族")
    private Integer nation;

    @ApiModelProperty("法人代表人证件类型")
    private Integer idType;

    /**
     * The outer ID type is kept as a String, separate from the Integer idType code.
     */
    @ApiModelProperty("法人代表人外部证件类型")
    private String outerIdType;

    @ApiModelProperty("法人代表人证件号码")
    private String idNo;

    @ApiModelProperty("法人代表唯一键")
    private String principalUserId;

    /**
     * principalUserId and corpId are plain Strings compared by exact text, so a difference in case
     * or whitespace makes two instances unequal.
     */
    @ApiModelProperty("法人唯一键")
    private String corpId;

    /**
     * attributes is untyped, so equality and hashing depend on the stored object: a Map compares
     * by content, while an array compares by identity.
     */
    @ApiModelProperty("额外属性")
    private Object attributes;


    /**
     * Getters return the stored reference as is; equals, hashCode and toString call them instead
     * of reading the fields, so a subclass that overrides a getter changes all three.
     */
    public String getName() {
        return this.name;
    }

    public String getUnifiedSocialId() {
        return this.unifiedSocialId;
    }

    public String getOrgType() {
        return this.orgType;
    }

    public String getAttnName() {
        return this.attnName;
    }

    public String getAttnPhone() {
        return this.attnPhone;
    }

    public String getAttnIdType() {
        return this.attnIdType;
    }

    public String getAttnIdNo() {
        return this.attnIdNo;
    }

    public String getAttnUserType() {
        return this.attnUserType;
    }

    public String getPrincipal() {
        return this.principal;
    }

    public Integer getGender() {
        return this.gender;
    }

    public Integer getNation() {
        return this.nation;
    }

    public Integer getIdType() {
        return this.idType;
    }

    public String getOuterIdType() {
        return this.outerIdType;
    }

    public String getIdNo() {
        return this.idNo;
    }

    public String getPrincipalUserId() {
        return this.principalUserId;
    }

    public String getCorpId() {
        return this.corpId;
    }

    public Object getAttributes() {
        return this.attributes;
    }

    /**
     * Setters store the value unchecked, with no trimming or format validation; changing any field
     * after an instance is used as a hash set element or map key changes its hash, and lookups for
     * it then miss.
     */
    public void setName(final String name) {
        this.name = name;
    }

    public void setUnifiedSocialId(final String unifiedSocialId) {
        this.unifiedSocialId = unifiedSocialId;
    }

    public void setOrgType(final String orgType) {
        this.orgType = orgType;
    }

    public void setAttnName(final String attnName) {
        this.attnName = attnName;
    }

    public void setAttnPhone(final String attnPhone) {
        this.attnPhone = attnPhone;
    }

    public void setAttnIdType(final String attnIdType) {
        this.attnIdType = attnIdType;
    }

    public void setAttnIdNo(final String attnIdNo) {
        this.attnIdNo = attnIdNo;
    }

    public void setAttnUserType(final String attnUserType) {
        this.attnUserType = attnUserType;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setGender(final Integer gender) {
        this.gender = gender;
    }

    public void setNation(final Integer nation) {
        this.nation = nation;
    }

    public void setIdType(final Integer idType) {
        this.idType = idType;
    }

    public void setOuterIdType(final String outerIdType) {
        this.outerIdType = outerIdType;
    }

    public void setIdNo(final String idNo) {
        this.idNo = idNo;
    }

    public void setPrincipalUserId(final String principalUserId) {
        this.principalUserId = principalUserId;
    }

    public void setCorpId(final String corpId) {
        this.corpId = corpId;
    }

    public void setAttributes(final Object attributes) {
        this.attributes = attributes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here, while subclass
        // instances pass this check.
        if (!(o instanceof LegalPersonInfo)) return false;
        final LegalPersonInfo other = (LegalPersonInfo) o;
        // Asking the other object whether it accepts this one lets a subclass that overrides
        // canEqual refuse base-class instances, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        // Each field check treats two nulls as equal and a null against a value as unequal; for
        // example, a null name against "X" returns false, while null against null moves on to the
        // next field.
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$unifiedSocialId = this.getUnifiedSocialId();
        final Object other$unifiedSocialId = other.getUnifiedSocialId();
        if (this$unifiedSocialId == null ? other$unifiedSocialId != null : !this$unifiedSocialId.equals(other$unifiedSocialId))
            return false;
        final Object this$orgType = this.getOrgType();
        final Object other$orgType = other.getOrgType();
        if (this$orgType == null ? other$orgType != null : !this$orgType.equals(other$orgType)) return false;
        final Object this$attnName = this.getAttnName();
        final Object other$attnName = other.getAttnName();
        if (this$attnName == null ? other$attnName != null : !this$attnName.equals(other$attnName)) return false;
        final Object this$attnPhone = this.getAttnPhone();
        final Object other$attnPhone = other.getAttnPhone();
        if (this$attnPhone == null ? other$attnPhone != null : !this$attnPhone.equals(other$attnPhone)) return false;
        final Object this$attnIdType = this.getAttnIdType();
        final Object other$attnIdType = other.getAttnIdType();
        if (this$attnIdType == null ? other$attnIdType != null : !this$attnIdType.equals(other$attnIdType))
            return false;
        final Object this$attnIdNo = this.getAttnIdNo();
        final Object other$attnIdNo = other.getAttnIdNo();
        if (this$attnIdNo == null ? other$attnIdNo != null : !this$attnIdNo.equals(other$attnIdNo)) return false;
        final Object this$attnUserType = this.getAttnUserType();
        final Object other$attnUserType = other.getAttnUserType();
        if (this$attnUserType == null ? other$attnUserType != null : !this$attnUserType.equals(other$attnUserType))
            return false;
        final Object this$principal = this.getPrincipal();
        final Object other$principal = other.getPrincipal();
        if (this$principal == null ? other$principal != null : !this$principal.equals(other$principal)) return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        // Integer fields compare by value through equals, so two separately boxed 300s still
        // match.
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$nation = this.getNation();
        final Object other$nation = other.getNation();
        if (this$nation == null ? other$nation != null : !this$nation.equals(other$nation)) return false;
        final Object this$idType = this.getIdType();
        final Object other$idType = other.getIdType();
        if (this$idType == null ? other$idType != null : !this$idType.equals(other$idType)) return false;
        final Object this$outerIdType = this.getOuterIdType();
        final Object other$outerIdType = other.getOuterIdType();
        if (this$outerIdType == null ? other$outerIdType != null : !this$outerIdType.equals(other$outerIdType))
            return false;
        final Object this$idNo = this.getIdNo();
        final Object other$idNo = other.getIdNo();
        if (this$idNo == null ? other$idNo != null : !this$idNo.equals(other$idNo)) return false;
        final Object this$principalUserId = this.getPrincipalUserId();
        final Object other$principalUserId = other.getPrincipalUserId();
        if (this$principalUserId == null ? other$principalUserId != null : !this$principalUserId.equals(other$principalUserId))
            return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$attributes = this.getAttributes();
        final Object other$attributes = other.getAttributes();
        if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes))
            return false;
        // Reaching here means all seventeen fields matched.
        return true;
    }

    /**
     * A subclass can override this to return true only for its own type, which makes equals fail
     * in both directions between it and a plain LegalPersonInfo.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof LegalPersonInfo;
    }

    @Override
    public int hashCode() {
        // The hash is built as result = result * 59 + fieldHash, with 43 used for a null field,
        // taking fields in the same order that equals checks them.
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        // Worked example: a name of "a" (hash 97) gives 1 * 59 + 97 = 156, a null name gives 1 *
        // 59 + 43 = 102, and the next field starts from that.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $unifiedSocialId = this.getUnifiedSocialId();
        // With all fields null, the second step gives 102 * 59 + 43 = 6061; over seventeen steps
        // the product overflows and wraps in int arithmetic without error.
        result = result * PRIME + ($unifiedSocialId == null ? 43 : $unifiedSocialId.hashCode());
        final Object $orgType = this.getOrgType();
        result = result * PRIME + ($orgType == null ? 43 : $orgType.hashCode());
        final Object $attnName = this.getAttnName();
        result = result * PRIME + ($attnName == null ? 43 : $attnName.hashCode());
        final Object $attnPhone = this.getAttnPhone();
        result = result * PRIME + ($attnPhone == null ? 43 : $attnPhone.hashCode());
        final Object $attnIdType = this.getAttnIdType();
        result = result * PRIME + ($attnIdType == null ? 43 : $attnIdType.hashCode());
        final Object $attnIdNo = this.getAttnIdNo();
        result = result * PRIME + ($attnIdNo == null ? 43 : $attnIdNo.hashCode());
        final Object $attnUserType = this.getAttnUserType();
        result = result * PRIME + ($attnUserType == null ? 43 : $attnUserType.hashCode());
        final Object $principal = this.getPrincipal();
        result = result * PRIME + ($principal == null ? 43 : $principal.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $nation = this.getNation();
        result = result * PRIME + ($nation == null ? 43 : $nation.hashCode());
        final Object $idType = this.getIdType();
        result = result * PRIME + ($idType == null ? 43 : $idType.hashCode());
        final Object $outerIdType = this.getOuterIdType();
        result = result * PRIME + ($outerIdType == null ? 43 : $outerIdType.hashCode());
        final Object $idNo = this.getIdNo();
        result = result * PRIME + ($idNo == null ? 43 : $idNo.hashCode());
        final Object $principalUserId = this.getPrincipalUserId();
        result = result * PRIME + ($principalUserId == null ? 43 : $principalUserId.hashCode());
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $attributes = this.getAttributes();
        // attributes contributes its runtime type's hashCode, so a mutable object stored there
        // shifts the hash when its contents change.
        result = result * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, nulls as "null" and attributes through its own toString, so phone
        // and ID numbers appear verbatim in any log line built from an instance.
        return "LegalPersonInfo(name=" + this.getName() + ", unifiedSocialId=" + this.getUnifiedSocialId() + ", orgType=" + this.getOrgType() + ", attnName=" + this.getAttnName() + ", attnPhone=" + this.getAttnPhone() + ", attnIdType=" + this.getAttnIdType() + ", attnIdNo=" + this.getAttnIdNo() + ", attnUserType=" + this.getAttnUserType() + ", principal=" + this.getPrincipal() + ", gender=" + this.getGender() + ", nation=" + this.getNation() + ", idType=" + this.getIdType() + ", outerIdType=" + this.getOuterIdType() + ", idNo=" + this.getIdNo() + ", principalUserId=" + this.getPrincipalUserId() + ", corpId=" + this.getCorpId() + ", attributes=" + this.getAttributes() + ")";
    }
}
