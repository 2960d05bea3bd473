/*
 * Holds one hospital record returned by the supervision module, and inherits from BStatisticVo
 * whatever statistic fields that class declares. The fields type, economyCode and unitLevel each
 * have a String companion ending in Str, and both parts of each pair carry the same Swagger
 * description. The registered and workplace addresses are each stored three ways: an area id, a
 * detail line and a full address. The class holds data only and has no logic of its own.
 */
package cn.belrilia.rho.modules.supervise.model.company.vo;

import cn.belrilia.rho.modules.sys.model.b.vo.BStatisticVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Lombok generates getters, setters, toString, equals and hashCode here. Because callSuper is left
 * at its default, equals and hashCode compare only the fields declared in this class, not those
 * inherited from BStatisticVo.
 */
@Data
public class BCompanyVo  extends BStatisticVo {



    /**
     * This is a boxed Long, so it stays null until a caller sets it.
     */
    private Long id;
    /**
     * 医院名称
     */
    @ApiModelProperty("医院名称")
    private String name;

    /**
     * 统一社会信用代码
     */
    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    /**
     * 医疗机构类别（103）
     */
    @ApiModelProperty("医疗机构类别（103）")
    private Integer type;
    /**
     * 医疗机构类别（103）
     */
    @ApiModelProperty("医疗机构类别（103）")
    private String typeStr;
    /**
     * 经济类型（104）
     */
    @ApiModelProperty("经济类型（104）")
    private Integer economyCode;

    /**
     * 经济类型（104）
     */
    @ApiModelProperty("经济类型（104）")
    private String economyCodeStr;
    /**
     * 医院等级（105）
     */
    @ApiModelProperty("医院等级（105）")
    private Integer unitLevel;
    /**
     * This is the String companion of unitLevel and has no Javadoc, only the Swagger annotation.
     */
    @ApiModelProperty("医院等级（105）")
    private String unitLevelStr;
    /**
     * 经营性质（106）
     */
    @ApiModelProperty("经营性质（106）")
    private Integer businessType;

    /**
     * 营业状态
     */
    @ApiModelProperty("营业状态")
    private Integer businessStatus;

    /**
     * 床位数
     */
    @ApiModelProperty("床位数")
    private Integer floorNum;

    /**
     * 放射工作人员数
     */
    @ApiModelProperty("放射工作人员数")
    private Integer raEmployeeNum;

    /**
     * 注册地址行政区划
     */
    @ApiModelProperty("注册地址行政区划")
    private Long areaId;
    /**
     * This holds the name that goes with areaId, and the workplace fields have no matching name
     * field.
     */
    @ApiModelProperty("注册地址行政区划eg：")
    private String areaName;

    /**
     * 注册地址详情
     */
    @ApiModelProperty("注册地址详情（eg：示例路1号）")
    private String address;

    /**
     * 注册地址完整
     */
    @ApiModelProperty("注册地址完整（eg：示例省示例市示例区示例街道示例路1号）")
    private String fullAddress;

    /**
     * 工作场所地址行政区划
     */
    @ApiModelProperty("工作场所地址行政区划")
    private Long workAreaId;

    /**
     * 工作场所地址详情
     */
    @ApiModelProperty("工作场所地址详情")
    private String workAddress;

    /**
     * 工作场所地址完整
     */
    @ApiModelProperty("工作场所地址完整")
    private String workFullAddress;

    /**
     * 法人代表姓名
     */
    @ApiModelProperty("法人代表姓名")
    private String legalName;

    /**
     * 法人代表联系电话
     */
    @ApiModelProperty("法人代表联系电话")
    private String legalTel;

    /**
     * 主要负责人
     */
    @ApiModelProperty("主要负责人")
    private String mainLeaderName;

    /**
     * 主要负责人手机号
     */
    @ApiModelProperty("主要负责人手机号")
    private String mainLeaderTel;

    /**
     * 放射卫管理人员
     */
    @ApiModelProperty("放射卫管理人员")
    private String raManagerName;

    /**
     * 放射卫管理人员手机号
     */
    @ApiModelProperty("放射卫管理人员手机号")
    private String raManagerTel;
}
