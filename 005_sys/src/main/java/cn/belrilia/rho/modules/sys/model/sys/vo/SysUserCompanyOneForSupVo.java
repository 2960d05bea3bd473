/*
 * Holds one user's company record for supervisory views: account identity, hospital details,
 * supervision unit, status flags, licence state, supervision addresses, and nested administrative
 * and statistics area objects. Lombok generates the accessors and equality, and the username field
 * is marked for the framework's field-encryption support.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class SysUserCompanyOneForSupVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;

    /**
     * Uses the ACCURATE processing method of the framework's encryption annotation; the framework,
     * not this class, decides how the value is processed.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;
    private Long    cid;

    /**
     * 医院名称
     */
    private String    hospitalName;
    /**
     * 医院分支名称
     */
    private String branchName;
    /**
     * 社会信用代码 统一社会信用代码
     */
    private String creditCode;

    private String medicalNucode;

    /**
     * 机构地址
     */
    private String address;

    /**
     * 所属类型（0 公立医院，1民营医院，2互联网医院）
     */
    private Integer belongType;
    /**
     * 所属监管单位
     */
    private Long supervisionUnit;
    /**
     * Text form of the supervision unit, kept beside the numeric supervisionUnit id; nothing in
     * this class keeps the two consistent.
     */
    private String supervisionUnitStr;

    /**
     * 是否测试机构（0 否，1是）
     */
    private Integer isTest;
    /**
     * 机构营业状态，0营业 1停业
     */
    private Integer businessStatus;

    /**
     * 是否被禁封
     */
    private Integer isForbidden;
    /**
     * 禁封解除时间，如果被禁封，则该字段有值
     */
    private LocalDateTime forbiddenUpdateTime;

    /**
     * -1/无证件
     * 0/正常
     * 1过期
     * 2即将过期
     * 3证照失效(3个月)
     */
    private Integer licenceStatus;


    // 是否维护监管地址（0 否，1是）
    private Integer addressType;

    // 签约信息ID
    private Long companyAddressId;

    //业务监管地址列表
    private List<CompanyAddressVo> companyAddressList;

    // 监管辖区类型（0 账号注册属地  1 业务实体属地）
    private Integer supervisoryJurisdictionType;

    // '行政区域ID'
    private Long areaId;

    // '行政区域'
    private SysAreaVo sysArea;

    // 统计区域id
    private Long statisticsAreaId;

    // 统计区域
    private SysAreaVo statisticsSysArea;
}
