/*
 * Holds one occupational health examination record, with the person, the examining institution,
 * the hazard factors, the conclusion and a fitness assessment, for output through a
 * Swagger-documented API. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, so the class itself holds only fields and annotations. The name and idcard fields are
 * marked for the project's encryption handling in ACCURATE mode, and idcard is also marked for
 * ID_CARD desensitization with start 1 and end 2. The sex field is a Boolean that the field's own
 * description maps as 0 for female and 1 for male, and checkType is a String code from 1 to 4.
 * Company details travel in a nested StaffCompanyVo.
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

import java.util.Date;

/**
 * <p>
 * 职业健康体检
 * <p>
 * </p>
 *
 */
@Data
@ApiModel(value = "职业健康体检详情vo", description = "医院：职业健康体检详情vo")
public class CHealthCheckDataVo {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @ApiModelProperty("ID")
    private Long id;
    /**
     * 公司id
     */
    @ApiModelProperty("公司id")
    private Long cid;
    /**
     * 体检主表id
     */
    @ApiModelProperty("体检主表id")
    private Long baseId;
    /**
     * 员工id
     */
    @ApiModelProperty("员工id")
    private Long staffId;
    /**
     * 人员基础信息id
     */
    @ApiModelProperty("人员基础信息id")
    private Long staffBaseInfoId;
    /**
     * 姓名
     */
    @ApiModelProperty("姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    /**
     * 身份证
     */
    @ApiModelProperty("身份证")
    @Desensitization(type = DesensitizationType.ID_CARD,start = 1,end = 2)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;
    /**
     * 性别:0-女；1-男
     */
    @ApiModelProperty("性别 0-女；1-男")
    private Boolean sex;
    /**
     * 年龄
     */
    @ApiModelProperty("年龄")
    private Integer age;
    /**
     * 岗位/工种
     */
    @ApiModelProperty("岗位/工种")
    private String post;
    /**
     * 职业照射种类及代码
     */
    @ApiModelProperty("职业照射种类及代码")
    private String raType;
    /**
     * 职业健康检查类型：1-岗前；2-在岗；3-离岗；4-应急；）
     */
    @ApiModelProperty("职业健康检查类型（1-岗前；2-在岗；3-离岗；4-应急；）")
    private String checkType;
    /**
     * 机构id
     */
    @ApiModelProperty("机构id")
    private Long techId;
    /**
     * 机构名称
     */
    @ApiModelProperty("机构名称")
    private String techName;
    /**
     * 体检时间
     */
    @ApiModelProperty("体检时间")
    private Date checkDate;
    /**
     * 危害因素编码
     */
    @ApiModelProperty("危害因素编码")
    private String riskFactorCode;
    /**
     * 危害因素名称
     */
    @ApiModelProperty("危害因素名称")
    private String riskFactorName;
    /**
     * 体检结论
     */
    @ApiModelProperty("体检结论")
    private String result;
    /**
     * 适任性评价
     */
    @ApiModelProperty("适任性评价")
    private String assessment;
    /**
     * 公司信息
     */
    @ApiModelProperty("公司信息")
    private StaffCompanyVo staffCompanyVo;

}
