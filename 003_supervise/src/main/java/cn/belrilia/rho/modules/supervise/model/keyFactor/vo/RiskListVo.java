/*
 * Carries one row of a risk list as a plain data holder: Lombok @Data generates the getters,
 * setters, equals, hashCode and toString, and each Swagger @ApiModelProperty supplies the field's
 * API documentation text. Coded integers such as warning level, status and unresolved sub-state
 * pass through as raw numbers, and their meanings appear only in those descriptions.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

@Data
public class RiskListVo {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("风险名称")
    private String name;

    @ApiModelProperty("医院名称")
    private String hospitalName;

    @ApiModelProperty("院区名称")
    private String companyName;

    @ApiModelProperty("区域name")
    private String areaName;

    @ApiModelProperty("年份")
    private Integer year;

    /**
     * Warning level rises from 1 (first warning) through yellow and red to 4, when enforcement
     * starts.
     */
    @ApiModelProperty("预警状态（1-首次预警；2-黄色预警；3-红色预警；4-启动执法）")
    private Integer warningStatus;

    @ApiModelProperty("状态（1-未化解；2-已化解；3-已中止）")
    private Integer status;

    @ApiModelProperty("未化解状态(0-无；11-待整改；12-待验收；13-已退回)")
    private Integer unresolvedType;

    @ApiModelProperty("风险类型 （RiskTypeEnum）")
    private Integer type;

    @ApiModelProperty("存在风险数")
    private Integer sourceNum;

    @ApiModelProperty("已化解风险数")
    private Integer resolvedSourceNum;

    @ApiModelProperty("未化解风险数")
    private Integer unresolvedSourceNum;

    @ApiModelProperty("待验收风险数")
    private Integer unAcceptSourceNum;

    @ApiModelProperty("许可管理SourceId")
    private Long sourceId;

    @ApiModelProperty("发现时间")
    private LocalDate findTime;

    @ApiModelProperty("整改时间/实际完成时间")
    private LocalDate actualFinishTime;

    @ApiModelProperty("验收时间")
    private LocalDate acceptanceDate;


}
