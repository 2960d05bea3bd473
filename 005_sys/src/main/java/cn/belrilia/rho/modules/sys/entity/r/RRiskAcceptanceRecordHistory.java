/*
 * Holds one history row of a risk-rectification and acceptance record, mapped by MyBatis-Plus to
 * table r_risk_acceptance_record_history, with integer-coded status, result and type fields and
 * dates for rectification, third-party assessment, health checks, dose monitoring and leaving
 * work. When id is null on insert, MyBatis-Plus fills it through IdType.ASSIGN_ID rather than the
 * database. Lombok generates the accessors and a no-argument constructor. equals and hashCode also
 * call BaseEntity's versions, but the generated toString lists only the fields declared here, not
 * the inherited ones. The two person-name fields carry EncryptField with the ACCURATE processing
 * type, so the encryption framework handles them and the other fields are left as they are. The
 * riskId, sourceId, accId and cid fields are plain Long values, so no foreign-key check happens at
 * this level.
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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 风险治理措施和风险管理支撑验收整改-风险相关资料记录历史表(万能表)
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@TableName("r_risk_acceptance_record_history")
public class RRiskAcceptanceRecordHistory extends BaseEntity implements Serializable {
    /**
     * Java serialization compares this fixed value when it reads objects back, so adding or
     * removing fields keeps already serialized instances readable. Changing the number makes those
     * stored instances fail with InvalidClassException. Every field declared here is a Long,
     * Integer, String, LocalDate or LocalDateTime, and each of these types is itself Serializable.
     */
    private static final long serialVersionUID = 6212243856442013045L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 第一次产生该风险时候的id
     */
    private Long riskId;

    /**
     * 风险治理的id
     */
    private Long sourceId;

    /**
     * 个人账号
     */
    private Long accId;

    /**
     * 单位账号
     */
    private Long cid;

    /**
     * 风险类型(0.表单来源新增,1.一体化系统同步过来的风险,2.不属于以上两种的,默认都是0)
     */
    private Integer riskType;

    /**
     * 发现时间
     */
    private LocalDateTime findTime;

    /**
     * 整改负责人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformDirectorName;

    /**
     * 要求完成时间
     */
    private LocalDate requireFinishTime;

    /**
     * 实际完成时间
     */
    private LocalDate actualFinishTime;

    /**
     * 提交时间
     */
    private LocalDateTime submitTime;
    /**
     * 资料类型(0.安全管理创新支撑材料，1.风险治理措施支撑材料，2.风险管理支撑材料，3.职业危害因素相关资料，
     * 4.个人相关资料，5.资格证相关资料)
     */
    private Integer materialsType;

    /**
     * 整改完成情况指印件文件名称
     */
    private String reformFinishedFiles;

    /**
     * 整改完成情况说明(整改措施)
     */
    private String reformMeasure;

    /**
     * 状态("0.待提交","1.待验收","2.已完成","3.已驳回", "4.再提交", "5.打回修改", "6. 主动完成", "7. 逾期完成", "8. 即将到期", "9. 逾期未完成")
     */
    private Integer status;

    /**
     * 验收结果(0.合格,1.不合格)
     */
    private Integer acceptanceResult;

    /**
     * 情况说明
     */
    private String acceptanceResultExplain;

    /**
     * 验收负责人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;

    /**
     * 验收日期
     */
    private LocalDate acceptanceDate;

    /**
     * 验收方式(0.自主验收,1.组织检查,2.第三方检测/评估)
     */
    private Integer acceptanceWay;

    /**
     * 验收文件名称(逗号隔开)
     */
    private String acceptanceFiles;

    /**
     * 第三方机构id
     */
    private Long thirdOrgId;

    /**
     * 第三方机构名称
     */
    private String thirdOrgName;

    /**
     * 监测/评估有效时间起
     */
    private LocalDate dealTimeBegin;

    /**
     * 第三方验收，处置措施：(0:在原先的基础上加注:注意该类型验收无效，请重新验收)
     */
    private Integer dealMeasure;

    /**
     * 第三方验收，监测/评估有效时间止
     */
    private LocalDate dealTimeEnd;

    /**
     * 体检/诊断上次时间类型(1.体检时间,2.诊断时间)
     */
    private Integer healthLastType;

    /**
     * 体检/诊断上次时间时间
     */
    private LocalDate businessLastDate;

    /**
     * 体检机构
     */
    private String businessLastOrg;

    /**
     * 检测上次开始时间
     */
    private LocalDate doseMonitorLastStartDate;

    /**
     * 检测上次结束时间
     */
    private LocalDate doseMonitorLastEndDate;

    /**
     * 剂量监测结果
     */
    private String doseLastResult;

    /**
     * 体检/诊断上次接触的危害因素
     */
    private String healthLastHazardFactor;

    /**
     * 体检/诊断检查结论  16:未见异常，17:1级复查，18:1级目前,19:2级复查，20:2级目前，21:3期，22:疑似职业病，23:未接受职业病，24:待复查
     */
    private String healthLastCheckConclusion;

    /**
     * 是否适于接触
     */
    private String healthLastCheckAssessment;

    /**
     * 上次检查类型(1.工前检查,2.工后检查)
     */
    private Integer checkLastType;

    /**
     * 报告单号
     */
    private String checkLastReportNo;

    /**
     *检查结果(0.适合上岗,1.体检异常,2.禁忌证）
     */
    private Integer checkLastResult;

    /**
     * 离岗时间
     */
    private LocalDate offWorkDate;

    /**
     * 因疾病暂离岗位时间
     */
    private LocalDate tempOffWorkDate;

    /**
     * 返回岗位时间
     */
    private LocalDate tempReturnWorkDate;

    /**
     * 证件编号
     */
    private String licenseLastNo;
}
