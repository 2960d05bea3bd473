/*
 * Maps one row of the r_risk_acceptance_record table through MyBatis-Plus, carrying a risk's
 * rectification, acceptance review, hazard-handling steps, previous inspection and
 * occupational-health check results, and staff leave and return dates. Lombok's @Data generates
 * the getters, setters and toString, and @EqualsAndHashCode(callSuper = true) makes equality and
 * hashing include the fields inherited from BaseEntity as well as the ones declared here. The id
 * uses MyBatis-Plus ASSIGN_ID, so an entity inserted with a null id gets a generated numeric id
 * instead of depending on a database auto-increment. The two person-name fields carry the
 * framework's EncryptField annotation with the ACCURATE processing type, so they pass through that
 * framework's handling while every other column maps as a plain value.
 */
package cn.belrilia.rho.modules.sys.entity.r;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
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
 * 风险验收表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("r_risk_acceptance_record")
public class RRiskAcceptanceRecord extends BaseEntity implements Serializable {

    /**
     * Java serialization checks this fixed value when reading a stored instance. As long as it
     * stays the same, adding or removing fields still lets older serialized copies load. Changing
     * it makes previously serialized objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3723564213744869056L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 风险ID
     */
    private Long riskId;

    /**
     * 风险来源
     */
    private Long sourceId;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 风险类型
     */
    private Integer riskType;

    /**
     * 风险整改负责人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformDirectorName;

    /**
     * 整改发现日期
     */
    private LocalDateTime findTime;

    /**
     * 要求完成日期
     */
    private LocalDate requireFinishTime;

    /**
     * 实际完成时间
     */
    private LocalDate actualFinishTime;

    /**
     * 提交验收时间
     */
    private LocalDateTime submitTime;

    /**
     * 验收材料类型
     */
    private Integer materialsType;

    /**
     * 整改完成资料
     */
    private String reformFinishedFiles;

    /**
     * 实际整改措施
     */
    private String reformMeasure;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 验收结果
     */
    private Integer acceptanceResult;

    /**
     * 未通过说明
     */
    private String acceptanceResultExplain;

    /**
     * 验收负责人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;

    /**
     * 验收时间
     */
    private LocalDate acceptanceDate;

    /**
     * 验收方式
     */
    private Integer acceptanceWay;

    /**
     * 验收资料
     */
    private String acceptanceFiles;

    /**
     * 检测、监测机构id
     */
    private Long thirdOrgId;

    /**
     * 检测、监测机构
     */
    private String thirdOrgName;

    /**
     * 事故隐患-开始处置时间
     */
    private LocalDate dealTimeBegin;

    /**
     * 事故隐患-已采取的措施
     */
    private Integer dealMeasure;

    /**
     * 事故隐患-完成时间
     */
    private LocalDate dealTimeEnd;

    /**
     * 企业基本信息上次检查日期
     */
    private LocalDate businessLastDate;

    /**
     * 企业基本信息上次检查单位
     */
    private String businessLastOrg;

    /**
     * 职业健康上次检测启动形式
     */
    private Integer healthLastType;

    /**
     * 职业健康上次检测检测范围：剂量卡开始日期
     */
    private LocalDate doseMonitorLastStartDate;

    /**
     * 职业健康上次检测检测范围：剂量卡结束日期
     */
    private LocalDate doseMonitorLastEndDate;

    /**
     * 职业健康上次检测剂量卡检测结果
     */
    private String doseLastResult;

    /**
     * 职业健康上次检测检测范围：检测类别（危害因素）
     */
    private String healthLastHazardFactor;

    /**
     * 职业健康上次检测检测结论：结论
     */
    private String healthLastCheckConclusion;

    /**
     * 职业健康上次检测检测结论：评估
     */
    private String healthLastCheckAssessment;

    /**
     * 职业安全上次检测评价类型
     */
    private Integer checkLastType;

    /**
     * 职业安全上次检测报告号
     */
    private String checkLastReportNo;

    /**
     * 职业安全上次检测检评分
     */
    private Integer checkLastResult;

    /**
     * 离岗日期
     */
    private LocalDate offWorkDate;

    /**
     * 暂时离岗日期
     */
    private LocalDate tempOffWorkDate;

    /**
     * 恢复工作日期
     */
    private LocalDate tempReturnWorkDate;

    /**
     * 各专业上次检评检测安全生产许可证编号
     */
    private String licenseLastNo;
}
