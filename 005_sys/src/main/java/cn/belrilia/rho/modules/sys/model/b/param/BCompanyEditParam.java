/*
 * Holds the values sent when editing a company: identity, classification codes, office and
 * registered addresses, and contact people, plus nested address edits. It only carries data;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * BCompanyEditParam
 *
 * 公司
 */
@Data
public class BCompanyEditParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 公司名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * Boxed, so it can arrive as null when the caller leaves it out.
     */
    private Integer type;

    private Integer type2;

    /**
     * 经济代码
     */
    private Integer economyCode;

    /**
     * 公司单位层级
     */
    private Integer unitLevel;

    /**
     * 公司经营类型
     */
    private Integer businessType;

    /**
     * 公司营业状态
     */
    private Integer businessStatus;

    /**
     * 所在楼层
     */
    private Integer floorNum;

    /**
     * 公司员工数目
     */
    private Integer raEmployeeNum;

    /**
     * 地址所属区域ID
     */
    private Long areaId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 完整地址
     */
    private String fullAddress;

    /**
     * 注册地址所属区域ID
     */
    private String registeredAreaId;

    /**
     * 注册详细地址
     */
    private String registeredAddress;

    /**
     * 注册完整地址
     */
    private String registeredFullAddress;

    /**
     * 法人姓名
     */
    private String legalName;

    /**
     * 法人电话
     */
    private String legalTel;

    /**
     * 主要负责人姓名
     */
    private String mainLeaderName;

    /**
     * 主要负责人电话
     */
    private String mainLeaderTel;

    /**
     * Plain strings with no format check here, like the other name and phone pairs.
     */
    private String raManagerName;

    private String raManagerTel;

    List<BCompanyAddressEditParam> addressEditParamList;

}
