/*
 * Carries the optional filters for a company search, with paging inherited from HeadPageParam and
 * accessors generated by Lombok @Data. Every filter is a boxed type, so an unset filter stays null
 * rather than defaulting to 0.
 */
package cn.belrilia.rho.modules.supervise.model.company.param;

import cn.belrilia.core.framework.model.HeadPageParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 用于搜索的实体模型
 */
@Data
public class BCompanySearchParam extends HeadPageParam {
    /**
     * Setting hidden = true only removes the year from the generated API docs; it does not stop
     * request binding.
     */
    @ApiModelProperty(value = "年份", hidden = true)
    private Integer year;

    @ApiModelProperty(value = "监督机构")
    private Long supervisionUnit;

    @ApiModelProperty(value = "医院等级（105）")
    private Integer unitLevel;

    @ApiModelProperty(value = "医疗机构类别（103）")
    private Integer type;

    @ApiModelProperty(value = "经营性质（106）")
    private Integer businessType;

    @ApiModelProperty(value = "营业状态")
    private Integer businessStatus;

    @ApiModelProperty(value = "经济类型（104）")
    private Integer economyCode;

    /**
     * This field and checkLocationResult share the 1–4 codes, where 4 means no result.
     */
    @ApiModelProperty(value = "性能检测结果（1-最近一次检测不合格；2-历次检测存在超标；3-不存在不合格；4-无检测结果）")
    private  Integer checkDeviceResult;

    @ApiModelProperty(value = "场所检测结果（1-最近一次检测不合格；2-历次检测存在超标；3-不存在不合格；4-无检测结果）")
    private  Integer checkLocationResult;

    /**
     * Here and in doseResult, 0 means no result, unlike the device and location codes.
     */
    @ApiModelProperty(value = "体检结果（0-无体检结果；1-无禁忌症和疑似职业病；2-存在禁忌症；3-存在疑似职业病；4-同时存在禁忌症和职业病）")
    private  Integer healthResult;

    @ApiModelProperty(value = "个人剂量监测结果（0-无监测结果；1-最近一次检测超标；2-历次检测存在超标；3-不存在超标）")
    private  Integer doseResult;

    @ApiModelProperty(value = "风险化解类型 RiskTypeEnum")
    private  Integer riskResolutionType;

    @ApiModelProperty(value = "风险化解情况(0-存在未化解；1-全部化解)")
    private  Integer riskResolutionSituation;

    /**
     * In these option flags, null differs from 0, which is an explicit choice.
     */
    @ApiModelProperty(value = "未明确放射卫生防护管理人员(0-未明确；1-明确)")
    private  Integer protectiveOption;

    @ApiModelProperty(value = "有无统一社会信用代码(0-无；1-有)")
    private  Integer unitCodeOption;

    @ApiModelProperty(value = "显示本辖区医院全部院区数据(0-未勾选；1-勾选)")
    private  Integer areaOption;
}
