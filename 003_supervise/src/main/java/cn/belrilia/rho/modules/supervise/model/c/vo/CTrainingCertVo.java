/*
 * Holds one staff member's radiation-hygiene training certificate summary for a hospital and a
 * technical institution, with Lombok generating the accessors and returning this from setters so
 * calls can be chained. Two display strings, audit status and source name, are never read from
 * their own fields: hand-written getters rebuild them from the coded integers through enum lookups
 * each time they are called. Company details ride along as a nested object.
 */
package cn.belrilia.rho.modules.supervise.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.sys.enums.staff.StaffCertSourceEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertAuditStatusEnum;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * 放射卫生培训概要vo
 *
 */
@ApiModel(value = "放射卫生培训概要vo", description = "放射卫生培训概要vo")
@Data
@Accessors(chain = true)
public class CTrainingCertVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    @ApiModelProperty("医院id")
    private Long cid;

    @ApiModelProperty("员工id")
    private Long staffId;

    @ApiModelProperty("人员基础信息id")
    private Long staffBaseInfoId;

    @ApiModelProperty("员工姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    @ApiModelProperty("机构id")
    private Long techId;

    @ApiModelProperty("机构名称")
    private String techName;

    @ApiModelProperty("证书类型：1-放射卫生防护管理人员培训证； 2-放射防护培训合格证")
    private Integer certType;

    @ApiModelProperty("证书编号")
    private String certNo;

    @ApiModelProperty("取证日期")
    private LocalDate issuanceDate;

    @ApiModelProperty("证书有效期")
    private LocalDateTime certValidDate;

    @ApiModelProperty("培训名称")
    private String trainingName;

    @ApiModelProperty("培训开始时间")
    private LocalDate trainingBeginDate;

    @ApiModelProperty("培训结束时间")
    private LocalDate trainingEndDate;

    @ApiModelProperty("培训类型：1-初训；2-复训")
    private String trainingType;

    @ApiModelProperty("考核结果（0不合格，1合格）")
    private Integer result;

    @ApiModelProperty("培训内容")
    private String trainingContent;

    @ApiModelProperty("培训学时")
    private String trainingHours;

    @ApiModelProperty("审核状态")
    private Integer auditStatus;

    @ApiModelProperty("审核状态")
    @TableField(exist = false)
    private String auditStatusStr;

    /**
     * Lombok skips its own getter here, so a value passed to setAuditStatusStr is stored but never
     * returned; the result depends only on auditStatus.
     */
    public String getAuditStatusStr() {
        return TrainingCertAuditStatusEnum.getNameByValue(this.auditStatus);
    }


    @ApiModelProperty("来源")
    private Integer source;

    @ApiModelProperty("来源")
    private String sourceName;

    /**
     * Like the audit status text, this ignores whatever setSourceName stored and maps source
     * through the enum on every call.
     */
    public String getSourceName() {
        return StaffCertSourceEnum.getName(this.source);
    }

    @ApiModelProperty("公司信息")
    private StaffCompanyVo staffCompanyVo;

}
