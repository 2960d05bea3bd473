/*
 * Holds one person's dose-monitoring detail for display: identity, post, monitoring institution
 * and period, results, over-dose investigation data, report data and company data. Lombok @Data
 * generates the accessors, and the Swagger annotations describe each field. The name and ID-card
 * fields carry framework annotations for encryption and masking, which this class only declares.
 */
package cn.belrilia.rho.modules.supervise.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

@ApiModel(value = "个人剂量监测人员详情vo", description = "医院：个人剂量监测人员详情vo")
@Data
public class CDoseDataVo {
    /**
     * 默认序列号
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "ID")
    private Long id;

    @ApiModelProperty(value = "cid")
    private Long cid;

    @ApiModelProperty(value = "主表ID")
    private Long baseId;

    @ApiModelProperty(value = "员工id")
    private Long staffId;

    @ApiModelProperty(value = "姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    /**
     * The ID card carries both a masking annotation and an encryption annotation; the start and
     * end bounds go to the framework's handler and are not used in this class.
     */
    @ApiModelProperty(value = "身份证")
    @Desensitization(type = DesensitizationType.ID_CARD,start = 1,end = 2)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    /**
     * Boxed Integer, so null can stand for "not recorded"; only 0 and 1 are described.
     */
    @ApiModelProperty(value = "性别 0-女；1-男")
    private Integer sex;
    @ApiModelProperty(value = "年龄")
    private Integer age;


    @ApiModelProperty(value = "岗位/工种")
    private String post;

    @ApiModelProperty(value = "射线类型")
    private String raType;


    @ApiModelProperty(value = "职业照射种类及代码")
    private String exposureType;


    @ApiModelProperty(value = "监测机构id")
    private Long techId;

    @ApiModelProperty(value = "监测机构名称")
    private String techName;

    @ApiModelProperty(value = "时间")
    private LocalDate checkDate;

    /**
     * Together with endDate this bounds the monitoring period, and nothing here checks that the
     * start comes before the end.
     */
    @ApiModelProperty(value = "监测周期：开始")
    private LocalDate beginDate;

    @ApiModelProperty(value = "监测周期：结束")
    private LocalDate endDate;

    @ApiModelProperty(value = "监测结果")
    private String result;

    @ApiModelProperty(value = "年度剂量结果")
    private String doseResult;

    @ApiModelProperty(value = "超剂量调查报告")
    private String bigDoseReport;

    /**
     * Boxed Boolean, so null is a third state separate from false.
     */
    @ApiModelProperty(value = "是否超剂量")
    private Boolean isBigDose;

    @ApiModelProperty(value = "超剂量调查状态 ")
    private String investigateStatus;



    @ApiModelProperty(value = "报告编号")
    private String reportNo;
    @ApiModelProperty(value = "报告地址")
    private String reportUrl;
    @ApiModelProperty(value = "报告名称")
    private String reportName;

    /**
     * Company data is nested as its own object rather than flattened into this class.
     */
    @ApiModelProperty(value = "公司信息")
    private StaffCompanyVo staffCompanyVo;

    /**
     * The display name for the over-dose report stored in bigDoseReport.
     */
    @ApiModelProperty(value = "超剂量调查报告名称")
    private String bigDoseReportName;
}
