/*
 * Carries one staff member's row in the archive warning list: company and staff ids, the company
 * view, staff type, certificate code, the last health, dose and training check times, and one
 * integer warning code per category. Lombok generates accessors, and its chained setters return
 * this so calls can be strung together.
 */
package cn.belrilia.rho.modules.supervise.model.staffArchives.vo;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

@ApiModel(value = "人员档案预警列表vo", description = "人员档案预警列表vo")
@Data
@Accessors(chain = true)
public class StaffWarningVo implements Serializable {

    /**
     * A fixed version id keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("公司id")
    private Long cid;

    @ApiModelProperty("公司信息")
    private StaffCompanyVo staffCompanyVo;

    @ApiModelProperty("人员基础信息id")
    private Long id;

    @ApiModelProperty("人员id")
    private Long staffId;

    @ApiModelProperty("人员类型（0非放射工作人员 1放射工作人员）")
    private Integer staffType;

    @ApiModelProperty("放射人员工作证编码")
    private String raCert;

    @ApiModelProperty("体检时间")
    private LocalDateTime healCheckDate;

    @ApiModelProperty("个人剂量检查时间")
    private LocalDateTime doseCheckDate;

    @ApiModelProperty("培训时间")
    private LocalDateTime trainingCheckDate;

    @ApiModelProperty("预警状态：放射证书（0正常 23:无证书-红色预警 24:无证书-启动执法）")
    @TableField("cert_warning")
    private Integer certWarning;

    @ApiModelProperty("预警状态：体检（0:正常 11:已体检-首次预警 12:已体检-黄色预警 13:已体检-红色预警 " +
            "14:已体检-启动执法 23:未体检-红色预警 24:未体检-启动执法）")
    @TableField("health_warning")
    private Integer healthWarning;

    @ApiModelProperty("预警状态：个人剂量（0:正常 11:已监测-首次预警 12:已监测-黄色预警 13:已监测-红色预警 " +
            "14:已监测-启动执法 23:未监测-红色预警 24:未监测-启动执法）")
    @TableField("dose_warning")
    private Integer doseWarning;

    /**
     * The annual-dose field below uses the same code scheme, keyed to the annual limit instead of
     * the investigation level.
     */
    @ApiModelProperty("预警状态：超剂量（0:未超剂量 11:超调查剂量-已调查 12:超调查剂量-未进行）")
    @TableField("big_dose_warning")
    private Integer bigDoseWarning;

    @ApiModelProperty("预警状态：超剂量（0:未超剂量 11:超年度剂量-已调查 12:超年度剂量-未进行）")
    @TableField("big_year_dose_warning")
    private Integer bigYearDoseWarning;

    @ApiModelProperty("预警状态：放射防护培训（0:正常 11:已培训-首次预警 12:已培训-黄色预警 13:已培训-红色预警 " +
            "14:已培训-启动执法 23:未培训-红色预警 24:未培训-启动执法）")
    @TableField("training_warning")
    private Integer trainingWarning;
}
