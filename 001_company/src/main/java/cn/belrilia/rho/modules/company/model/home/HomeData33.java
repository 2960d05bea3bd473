/*
 * Holds head counts of radiation workers by health-examination status as a serializable Lombok
 * bean. Its six int tallies run from examined people to undisposed suspected or contraindication
 * cases, and each one reads zero until it is set.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 放射工作人员/人员
 */
@Data
public class HomeData33 implements Serializable {

    /**
     * Keep this value fixed, because changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1L;
    /**
     * 已体检人数
     */
    @ApiModelProperty("已体检人数")
    private int num1;
    /**
     * 未体检人数
     */
    @ApiModelProperty("未体检人数")
    private int num2;
    /**
     * 体检即将到期人数
     */
    @ApiModelProperty("体检即将到期人数")
    private int num3;
    /**
     * 疑似职业病人数
     */
    @ApiModelProperty("疑似职业病人数")
    private int num4;
    /**
     * 职业禁忌证人数
     */
    @ApiModelProperty("职业禁忌证人数")
    private int num5;
    /**
     * 未处置人数（包括疑似+禁忌）
     */
    @ApiModelProperty("未处置人数（包括疑似+禁忌）")
    private int num6;
}
