/*
 * Holds one rectification and acceptance record for a risk item. It pairs the company's side
 * (responsible person, deadline, completion time, measures, evidence files) with the reviewer's
 * side (acceptance person, date, result and explanation).
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class RiskDetailAcceptRecordVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable after edits to this class, as
     * long as the value itself stays unchanged.
     */
    private static final long serialVersionUID = -4207565567249930241L;

    @ApiModelProperty("ID")
    private Long id;
    @ApiModelProperty("r_risk_basic.id")
    private Long riskId;
    @ApiModelProperty("企业ID")
    private Long cid;
    /**
     * The two director names are stored copies rather than lookups, and both are marked
     * EncryptField in ACCURATE mode.
     */
    @ApiModelProperty("整改负责人姓名（冗余）")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformDirectorName;
    @ApiModelProperty("要求完成时间/整改期限")
    private Date requireFinishTime;
    @ApiModelProperty("实际完成时间")
    private Date actualFinishTime;
    @ApiModelProperty("整改相关资料/佐证材料")
    private String reformFinishedFiles;
    @ApiModelProperty("整改措施")
    private String reformMeasure;
    /**
     * Status is a wrapper Integer holding the codes listed, so a missing status is null, not the
     * draft code 0.
     */
    @ApiModelProperty("状态（0-草稿；1-待审核；2-无需整改；3-完成)")
    private Integer status;
    @ApiModelProperty("验收负责人姓名（冗余）")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;
    @ApiModelProperty("验收时间")
    private Date acceptanceDate;
    /**
     * This is also an Integer, so an unset result is null and stays distinct from 0, which means
     * not passed.
     */
    @ApiModelProperty("验收结论（1-通过；0-不通过）")
    private Integer acceptanceResult;
    @ApiModelProperty("验收相关资料")
    private String acceptanceFiles;
    @ApiModelProperty("验收结论说明")
    private String acceptanceResultExplain;
}
