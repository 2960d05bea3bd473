/*
 * Carries one enterprise risk for the detail page: identifying data of the hospital and campus,
 * the risk's type, year, status and warning level as integer codes, counts of risk sources, the
 * radiation manager's contact, and acceptance records.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 企业风险详情：左侧的风险事项，及顶部的企业信息、风险统计和验收记录
 */
@Data
public class RiskDetailVo {

    @ApiModelProperty("风险basicId")
    private Long id;

    @ApiModelProperty("企业ID")
    private Long cid;

    @ApiModelProperty("医院名称")
    private String hospitalName;

    @ApiModelProperty("院区名称")
    private String companyName;

    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    @ApiModelProperty("区域name")
    private String areaName;

    @ApiModelProperty("风险名称")
    private String name;

    @ApiModelProperty("风险类型 （RiskTypeEnum）")
    private Integer type;

    @ApiModelProperty("年份")
    private Integer year;

    @ApiModelProperty("状态（1-未化解；2-已化解；3-已中止）")
    private Integer status;

    @ApiModelProperty("预警状态（1-首次预警；2-黄色预警；3-红色预警；4-启动执法）")
    private Integer warningStatus;

    @ApiModelProperty("存在风险数")
    private Integer sourceNum;

    @ApiModelProperty("未化解风险数")
    private Integer unresolvedSourceNum;

    @ApiModelProperty("放射卫管理人员")
    private String raManagerName;

    @ApiModelProperty("放射卫管理人员手机号")
    private String raManagerTel;

    /**
     * Its annotation limits this list to licence-management risks.
     */
    @ApiModelProperty("验收记录（仅许可管理类风险）")
    private List<RiskDetailAcceptRecordVo> acceptRecordList;
}
