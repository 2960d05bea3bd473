/*
 * Serializable data holder for a user record with two identifiers, a type string and nested
 * person, legal-person and organization details; Lombok generates the accessors, equals and
 * hashCode.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 浙里办用户信息对象
 */
@Data
@ApiModel("浙里办用户信息对象")
public class ZlbUserInfo implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 8836142358618416661L;

    private String userId;

    private String innerUserId;

    @ApiModelProperty(value = "用户类型，PERSON个人/LEGAL_PERSON法人")
    private String userType;

    private PersonInfo personInfo;

    private LegalPersonInfo legalPersonInfo;

    private List<OrganizationInfo> organizationInfoList;

}
