/*
 * Edit request for a business unit that adds company, licence, area, address and contact fields to
 * the inherited user edit fields. Only belongType has a validation constraint, so Jakarta
 * validation rejects the request when it is null, while every other field may stay null. Address
 * changes travel in the same request as two lists: entries to add or update, and IDs of addresses
 * to delete. equals and hashCode ignore the inherited user fields.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 业务单位编辑参数模型类
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BCompanyAdminEditParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID=1L;

    /**
     * Business unit ID; unlike belongType it has no NotNull check, so validation passes when it is
     * null.
     */
    private Long id;

    /**
     * 是否已提交营业执照和医疗机构执业许可证
     */
    private Integer licenceStatus;

    /** 医疗机构名称 */
    private String hospitalName;

    /** 企业名称 */
    private String name;

    /** 社会信用代码 */
    private String creditCode;

    /** 基本医疗保险定点医疗机构编号 */
    private String medicalNucode;

    /** 许可证编号 */
    private String mipLicenseNumber;

    /** 区域ID */
    private Long areaId;

    /**
     * 经营地址
     */
    private String address;

    /**
     * 注册地区域ID
     */
    private Long registeredAreaId;

    /**
     * 注册地址
     */
    private String registeredAddress;

    /** 法人姓名 */
    private String legalName;

    /** 法人电话 */
    private String legalTel;

    /** 主要负责人名称 */
    private String mainLeaderName;

    /** 主要负责人电话 */
    private String mainLeaderTel;

    /** 企业经理名称 */
    private String managerName;

    /** 企业经理电话 */
    private String managerTel;

    /** 直属类型 */
    @NotNull(message = "直属类型不能为空")
    private Integer belongType;


    /**
     * 新增或修改的地址
     */
    List<BCompanyAddressEditParam> addressEditParamList;

    /**
     * 待删除的地址ID
     */
    List<Long> addressRemoveIdList;

}
