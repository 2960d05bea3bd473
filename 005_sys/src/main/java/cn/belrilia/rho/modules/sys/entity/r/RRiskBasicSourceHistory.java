/*
 * Holds one history row of a risk point or hidden-hazard record, mapped by MyBatis-Plus to the
 * table r_risk_basic_source_history, with changeReason and changeDate recording why and when that
 * version was taken. Lombok's @Data generates the accessors, and @EqualsAndHashCode(callSuper =
 * true) makes equality include the BaseEntity fields as well as the ones declared here. The id
 * uses IdType.ASSIGN_ID, so MyBatis-Plus fills it in on insert when it is null, and callers need
 * not set it. The three person-name fields carry the framework's name desensitization and ACCURATE
 * encryption annotations, so code that reads or compares them should expect the processed form
 * that those framework hooks produce, not raw names. The many Integer fields hold codes whose
 * meanings are not defined in this class.
 */
package cn.belrilia.rho.modules.sys.entity.r;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 风险点（隐患）表 历史变更表
 * </p>
 */
@TableName("r_risk_basic_source_history")
@Data
@EqualsAndHashCode(callSuper = true)
public class RRiskBasicSourceHistory extends BaseEntity implements Serializable {

    /**
     * Pins the serialized form's version so that instances written by one build can still be read
     * by another. Changing this value makes deserialization of streams written with the old value
     * fail with InvalidClassException, even when the fields themselves have not changed.
     */
    private static final long serialVersionUID=-6053517354172055238L;

    /**
     * 历史记录id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 风险点id
     */
    private Long riskId;

    /**
     * 隐患id
     */
    private Long sourceId;

    /**
     * 第三方机构id
     */
    private Long thirdOrgId;

    /**
     * 所属业务id
     */
    private Long businessId;

    /**
     * 所属子业务id
     */
    private Long subBusinessId;

    /**
     * 隐患名称
     */
    private String name;

    /**
     * 隐患来源
     */
    private Integer source;

    /**
     * 隐患分类
     */
    private Integer type;

    /**
     * 隐患种类
     */
    private Integer category;

    /**
     * 发现人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String finderName;

    /**
     * 发现时间
     */
    private LocalDate findTime;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 第几次
     */
    private Integer times;

    /**
     * 描述
     */
    private String description;

    /**
     * 文件路径
     */
    private String files;

    /**
     * 整改时限
     */
    private LocalDate requireFinishTime;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 院内处置还是院外处置
     */
    private Integer unresolvedType;

    /**
     * 预警状态
     */
    private Integer warningStatus;

    /**
     * 数据生成方式
     */
    private Integer isGenerateByData;

    /**
     * 开展工作时间
     */
    private LocalDate businessStartDate;

    /**
     * 实际办结时间
     */
    private LocalDate actualFinishTime;

    /**
     * 整改确认人员名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;

    /**
     * 外部整改人员名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformDirectorName;

    /**
     * 整改确认时间
     */
    private LocalDate acceptanceDate;

    /**
     * 整改确认方式
     */
    private Integer acceptanceWay;

    /**
     * 岗位id
     */
    private Long workExperienceId;

    /**
     * 岗位类别
     */
    private Integer postType;

    /**
     * 岗位子类别
     */
    private Integer postSubType;

    /**
     * 岗位开始时间
     */
    private LocalDate postStartTime;

    /**
     * 岗位离开时间
     */
    private LocalDate postDepartureTime;

    /**
     * 健康特殊预警类型
     */
    private Integer healthSpecialWarning;

    /**
     * 时间特殊类型
     */
    private Integer timeSpecialType;

    /**
     * 数据时点
     */
    private LocalDate checkData;

    /**
     * 放射工作人员相关日期
     */
    private LocalDate rayStaffTime;

    /**
     * 变更原因
     */
    private String changeReason;

    /**
     * 变更时间
     */
    private LocalDateTime changeDate;

}
