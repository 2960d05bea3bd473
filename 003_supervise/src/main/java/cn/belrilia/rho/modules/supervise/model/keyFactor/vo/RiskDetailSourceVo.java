/*
 * Carries one risk record as a plain data object: ids linking it to its work item, sub-item,
 * project details and profile audit, plus its name, type, dates and coded states.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so the fields
 * are the whole contract.
 */
@Data
public class RiskDetailSourceVo {

    /**
     * Each id is a boxed Long, so an unset link stays null rather than zero.
     */
    @ApiModelProperty(value = "sourceId")
    private Long id;

    @ApiModelProperty(value = "cid")
    private Long cid;

    @ApiModelProperty(value = "对应工作id")
    private Long businessId;

    @ApiModelProperty(value = "细分业务id（譬如体检，subBusinessId为具体到人员的id，此时businessId存的是对应的体检id）")
    private Long subBusinessId;

    @ApiModelProperty(value = "三同时detail1Id")
    private Long projectDetail1Id;

    @ApiModelProperty(value = "三同时detail2Id")
    private Long projectDetail2Id;

    /**
     * 画像审核id
     */
    @ApiModelProperty(value = "画像审核id")
    private Long keyFactoryAuditId;

    /**
     * 风险名称
     */
    @ApiModelProperty(value = "风险名称")
    private String name;

    /**
     * 风险类型
     */
    @ApiModelProperty(value = "风险类型 （RiskTypeEnum）")
    private Integer type;

    /**
     * 发现时间
     */
    @ApiModelProperty(value = "发现时间")
    private Date findTime;

    /**
     * 验收时间
     */
    @ApiModelProperty(value = "验收时间")
    private LocalDate acceptanceDate;

    /**
     * 整改状态
     */
    @ApiModelProperty(value = "整改状态（0-草稿；1-未化解；2-已化解；3-已中止）")
    private Integer status;

    /**
     * These state fields are raw Integer codes rather than enums, so nothing here rejects a value
     * outside the listed codes.
     */
    @ApiModelProperty(value = "未化解状态(0-无；11-待整改；12-待验收；13-已退回)")
    private Integer unresolvedType;

    @ApiModelProperty(value = "预警状态（1-首次预警；2-黄色预警；3-红色预警；4-启动执法）")
    private Integer warningStatus;

    @ApiModelProperty(value = "设备类型（1-射线装置；2-非密封放射性核素；3-密封放射源；4-含密封源装置）")
    private Integer deviceType;
}
