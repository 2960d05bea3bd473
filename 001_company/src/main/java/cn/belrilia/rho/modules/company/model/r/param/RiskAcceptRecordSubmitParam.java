/*
 * Carries the fields a client sends to submit or save a risk acceptance record: a single id and a
 * list of ids, the linked risk and risk sources, rectification details, and the latest business
 * licence, occupational health, dose monitoring, health check, leave and registration data.
 * Lombok's @Data generates the accessors, equals, hashCode and toString; by Lombok's default these
 * equals and hashCode compare only the fields declared here, not the inherited UserEditParam
 * fields. Bean Validation constrains only status, via @NotNull, so every other field, including id
 * and ids, may arrive null.
 */
package cn.belrilia.rho.modules.company.model.r.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotNull;

import java.io.Serial;
import java.io.Serializable;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 风险分析评估-风险接受记录 提交/保存参数
 */
@Data
public class RiskAcceptRecordSubmitParam extends UserEditParam implements Serializable {

    /**
     * The fixed value keeps serialized instances readable after the class changes; changing it
     * makes previously serialized forms fail to deserialize.
     */
    @Serial
    private static final long serialVersionUID = -4207565567249930999L;

    /**
     * id
     */
    private Long id;

    /**
     * 需提交集合
     */
    private List<Long> ids;

    /**
     * 风险底数id
     */
    private Long riskId;

    /**
     * 风险源ids
     */
    private List<Long> riskSourceIds;

    /**
     * 整改项目负责人姓名
     */
    private String reformDirectorName;

    /**
     * 要求整改完成时间
     */
    private Date requireFinishTime;

    /**
     * 营业执照签发日期
     */
    private LocalDate businessLastDate;

    /**
     * 营业执照登记机关
     */
    private String businessLastOrg;

    /**
     * 健康安全评价报告类型
     */
    private Integer healthLastType;

    /**
     * 职业病危害因素
     */
    private String healthLastHazardFactor;

    /**
     * 职业卫生现状检测结论
     */
    private String healthLastCheckConclusion;

    /**
     * 职业健康安全现状评价
     */
    private String healthLastCheckAssessment;

    /**
     * 个人剂量监测起始时间
     */
    private LocalDate doseMonitorLastStartDate;

    /**
     * 个人剂量监测结束时间
     */
    private LocalDate doseMonitorLastEndDate;

    /**
     * 个人剂量检测结果
     */
    private String doseLastResult;

    /**
     * 最近在岗期间健康检查类型
     */
    private Integer checkLastType;

    /**
     * 职业健康检查报告编号
     */
    private String checkLastReportNo;

    /**
     * 职业健康检查结果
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
     * 暂时离岗返回岗位日期
     */
    private LocalDate tempReturnWorkDate;

    /**
     * 使用登记编号
     */
    private String licenseLastNo;

    /**
     * 资料类型
     */
    private Integer materialsType;

    /**
     * 整改完成后的组件资料
     */
    private String reformFinishedFiles;

    /**
     * 整改措施
     */
    private String reformMeasure;

    /**
     * 状态
     */
    @NotNull
    private Integer status;
}
