/*
 * Holds one row of a radiation-protection training archive list, with Lombok generating chainable
 * accessors and a hand-written getter deriving the status label from the numeric status.
 */
package cn.belrilia.rho.modules.supervise.model.c.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Data
@Accessors(chain = true)
@ApiModel(value = "放射防护培训档案列表vo", description = "放射防护培训档案列表vo")
public class RadiationTrainingListVo implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("数据源培训id")
    private Long sourceTrainingId;

    @ApiModelProperty("项目名称/培训名称")
    private String trainName;

    @ApiModelProperty("培训类型")
    private String trainType;

    @ApiModelProperty("培训区域")
    private String address;

    @ApiModelProperty("培训开始时间")
    private Date trainBeginDate;

    @ApiModelProperty("培训结束时间")
    private Date trainEndDate;

    @ApiModelProperty("证书类型")
    private String certType;

    @ApiModelProperty("发证数量")
    private Integer issuedCertNum;

    @ApiModelProperty("取证人数")
    private Integer getCertStaffNum;

    @ApiModelProperty("项目/培训状态")
    private Integer trainStatus;

    /**
     * Lombok skips its own getter here because one is written below, so any value set directly is
     * overwritten on the next read.
     */
    @ApiModelProperty("项目/培训状态")
    private String trainStatusStr;

    public String getTrainStatusStr() {
        // Guard is required because switching on a null Integer unboxes it and throws
        // NullPointerException.
        if (trainStatus == null) {
            trainStatusStr = "";
            return trainStatusStr;
        }
        // Only codes 0 and 2 have labels; any other code, such as 1, yields an empty string, like
        // null.
        switch (trainStatus) {
            case 0:
                trainStatusStr = "已下架";
                break;
            case 2:
                trainStatusStr = "已上架";
                break;
            default:
                trainStatusStr = "";
                break;
        }
        return trainStatusStr;
    }

    @ApiModelProperty("上报时间")
    private Date reportTime;

    @ApiModelProperty("登记人")
    private String registrant;
}
