/*
 * Carries one risk's rectification and acceptance record as a serializable view object, together
 * with the latest health-check, dose-monitoring, inspection and licence data tied to it. Lombok
 * supplies the setters, the getters, toString and equals/hashCode. Three display-name fields are
 * not read from their own storage: hand-written getters derive them from the matching code fields
 * through enum lookups. Name fields carry the framework's encryption and desensitization
 * annotations.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.enums.health.HealthHazardFactorsEnum;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceMaterialsTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.io.Serial;
import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's generated toString and equals/hashCode call getters where they exist by default, so
 * they see the enum-derived names rather than whatever was stored through the matching setters.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class RiskAcceptanceCommonVo implements Serializable {
    /**
     * The fixed version id keeps the serialized form compatible across builds; changing it makes
     * previously serialized instances fail to deserialize.
     */
    @Serial
    private static final long serialVersionUID = 3258253815120182780L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 风险ID
     */
    private Long riskId;

    /**
     * 来源ID
     */
    private Long sourceId;

    /**
     * 整改人信息表ID
     */
    private Long accId;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 发现时间
     */
    private LocalDateTime findTime;

    /**
     * 整改负责人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirectorName;

    /**
     * 整改负责人姓名明文字段
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformDirectorNamePlaintext;

    /**
     * 要求完成日期
     */
    private LocalDate requireFinishTime;

    /**
     * 实际完成日期
     */
    private LocalDate actualFinishTime;

    /**
     * 整改完成提交时间
     */
    private LocalDateTime submitTime;

    /**
     * 整改证明资料类型
     */
    private Integer materialsType;
    /**
     * 资料类型名称
     */
    private String materialsTypeStr;

    /**
     * 整改后/正在整改文件
     */
    private String reformFinishedFiles;
    /**
     * 整改后/正在整改文件URL
     */
    private List<SysFileVo> reformFinishedFilesURL;

    /**
     * 整改措施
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
     * 验收结果说明
     */
    private String acceptanceResultExplain;

    /**
     * 验收责任人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;

    /**
     * 验收完成日期
     */
    private LocalDate acceptanceDate;

    /**
     * 验收资料
     */
    private String acceptanceFiles;
    /**
     * 验收资料URL
     */
    private List<SysFileVo> acceptanceFilesURL;

    /**
     * 第三方机构id
     */
    private Long thirdOrgId;

    /**
     * 第三方机构
     */
    private String thirdOrgName;

    /**
     * 档案处置时间开始
     */
    private LocalDate dealTimeBegin;

    /**
     * 档案处置措施
     */
    private Integer dealMeasure;

    /**
     * 档案处置时间结束
     */
    private LocalDate dealTimeEnd;

    /**
     * 健康检查类型
     */
    private Integer healthLastType;

    /**
     * 健康检查类型名称
     */
    private String healthLastTypeStr;

    /**
     * 本次开展工作日期
     */
    private LocalDate businessLastDate;

    /**
     * 本次开展工作单位
     */
    private String businessLastOrg;

    /**
     * 本次剂量检测开始日期
     */
    private LocalDate doseMonitorLastStartDate;

    /**
     * 本次剂量检测结束日期
     */
    private LocalDate doseMonitorLastEndDate;

    /**
     * 剂量检测结果
     */
    private String doseLastResult;

    /**
     * 有害因素
     */
    private String healthLastHazardFactor;

    /**
     * 有害因素名称
     */
    private String healthLastHazardFactorStr;

    /**
     * 检查结论
     */
    private String healthLastCheckConclusion;

    /**
     * 检查评估
     */
    private String healthLastCheckAssessment;

    /**
     * 上次职业性健康检查类型
     */
    private Integer checkLastType;

    /**
     * 上次检查报告编号
     */
    private String checkLastReportNo;

    /**
     * 上次检查小结
     */
    private Integer checkLastResult;

    /**
     * 上次下岗日期
     */
    private LocalDate offWorkDate;

    /**
     * 上次暂时下岗日期
     */
    private LocalDate tempOffWorkDate;

    /**
     * 上次复工日期
     */
    private LocalDate tempReturnWorkDate;

    /**
     * 上次证书编号
     */
    private String licenseLastNo;


    /**
     * This replaces Lombok's getter for materialsTypeStr, so a value passed to setMaterialsTypeStr
     * is stored but never returned.
     */
    public String getMaterialsTypeStr() {
        // The name is recomputed from the current materialsType on every call, so it follows later
        // changes to the code. A null or unknown code gives whatever
        // AcceptanceMaterialsTypeEnum.getName returns for it.
        return AcceptanceMaterialsTypeEnum.getName(materialsType);
    }

    /**
     * Like getMaterialsTypeStr, this ignores the stored healthLastTypeStr and derives the text
     * from healthLastType.
     */
    public String getHealthLastTypeStr() {
        // The lookup uses RiskPostStatusEnum's names, so healthLastType must hold codes defined in
        // that enum for a name to come back.
        return RiskPostStatusEnum.getName(healthLastType);
    }

    /**
     * The stored healthLastHazardFactorStr is ignored on read, and the name is derived from
     * healthLastHazardFactor instead.
     */
    public String getHealthLastHazardFactorStr() {
        // Unlike the two Integer codes above, the hazard-factor code is a String, so this lookup
        // is keyed by text and passes the field to HealthHazardFactorsEnum.getName unchanged.
        return HealthHazardFactorsEnum.getName(healthLastHazardFactor);
    }
}
