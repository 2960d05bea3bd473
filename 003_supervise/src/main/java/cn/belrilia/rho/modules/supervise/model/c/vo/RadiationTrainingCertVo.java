/*
 * Carries one training certificate for list, detail and Excel export. Fields marked ExcelIgnore
 * stay out of the sheet, the others become columns, and the date columns use the yyyy-MM-dd
 * pattern. Name and ID number carry EncryptField with the ACCURATE method. The certificate type
 * travels as a code in certType, and getCertTypeStr computes the readable name from it instead of
 * storing it.
 */
package cn.belrilia.rho.modules.supervise.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertTypeEnum;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Objects;

/**
 * 放射卫生培训人员证书vo（列表、详情及导出共用；导出列为带 ExcelProperty 的字段，按声明顺序）
 */
@ApiModel(value = "放射卫生培训人员证书vo", description = "放射卫生培训人员证书vo")
@Data
@Accessors(chain = true)
public class RadiationTrainingCertVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ExcelIgnore
    @ApiModelProperty("证书id")
    private Long id;

    @ExcelIgnore
    @ApiModelProperty("医院id")
    private Long cid;

    @ExcelIgnore
    @ApiModelProperty("人员基础信息id")
    private Long staffBaseInfoId;

    @ExcelProperty("姓名")
    @ApiModelProperty("姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    @ExcelProperty("证件号")
    @ApiModelProperty("证件号")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    @ExcelProperty("所属单位")
    @ApiModelProperty("所属维护单位名称")
    private String compName;

    /**
     * The code looked up in TrainingCertTypeEnum; it is the only input of getCertTypeStr.
     */
    @ExcelIgnore
    @ApiModelProperty("证书类型 TrainingCertTypeEnum")
    private Integer certType;

    @ExcelProperty("证书类型")
    @ApiModelProperty("证书类型")
    private String certTypeStr;

    /**
     * Always derived from certType, so a value set directly is ignored on read.
     */
    public String getCertTypeStr() {
        // Scans the enum constants and takes the first whose value equals certType. If certType is
        // null, matches no constant, or the match has a null name, the result is the empty string,
        // so this getter never returns null.
        return Arrays.stream(TrainingCertTypeEnum.values())
                .filter(e -> Objects.equals(e.getValue(), this.certType))
                .map(TrainingCertTypeEnum::getName)
                .findFirst().orElse("");
    }

    @ExcelProperty("证书编号")
    @ApiModelProperty("证书编号")
    private String certNo;

    @ExcelProperty("发证日期")
    @DateTimeFormat("yyyy-MM-dd")
    @ApiModelProperty("发证日期")
    private LocalDate issuanceDate;

    @ExcelProperty("证书有效期至")
    @DateTimeFormat("yyyy-MM-dd")
    @ApiModelProperty("证书有效期至")
    private LocalDate certValidDate;

    @ExcelProperty("培训名称")
    @ApiModelProperty("培训名称")
    private String trainingName;

    @ExcelProperty("培训开始时间")
    @DateTimeFormat("yyyy-MM-dd")
    @ApiModelProperty("培训开始时间")
    private LocalDate trainingBeginDate;

    @ExcelProperty("培训结束时间")
    @DateTimeFormat("yyyy-MM-dd")
    @ApiModelProperty("培训结束时间")
    private LocalDate trainingEndDate;

    @ExcelIgnore
    @ApiModelProperty("证书附件地址")
    private String certFileUrl;
}
