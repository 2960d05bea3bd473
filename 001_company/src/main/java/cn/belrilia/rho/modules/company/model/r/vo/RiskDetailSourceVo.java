/*
 * A serializable view object for one risk detail record. It carries the risk's identity and
 * status, device and location counts, and staff identity data, whose name and ID-number fields are
 * annotated for desensitization and encryption. It also holds training, certificate, health-check
 * and dose-monitoring dates, and rectification and acceptance details. Three hand-written getters
 * derive display labels from integer codes when the labels are read, so any value stored in the
 * matching string field is never returned.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.enums.health.HealthBodyCheckTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import lombok.Data;

@Data
public class RiskDetailSourceVo implements Serializable {

    /**
     * A fixed serial version keeps serialized instances compatible as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -3723564213744869051L;

    /** 风险id */
    private Long riskId;
    /** 关联id */
    private Long sourceId;
    /** 综合业务id */
    private Long businessId;
    /** 业务id */
    private Long subBusinessId;
    /** 风险类型: 辐射安全风险(RISK_SOURCE) 、健康考核风险(RISK_HEALTH_EXAM)、其他风险(RISK) */
    private Integer riskType;
    /** 风险名称 */
    private String riskName;
    /** 状态 0:正常 1：隐患 2：整改中 3：验收中 4：验收失败 5：已整改 */
    private Integer status;
    /** 未解决项类型类型:0-管理类 1 监测类 2验收类 3摄影类 4 三废类(要命名为三废)5 诊断类 */
    private Integer unresolvedType;
    /** 预警状态:1：预警中 2:已完结 */
    private Integer warningStatus;
    /** 设备编号 */
    private String deviceNo;
    /** 设备类型1 放射源 2 探测器 3 放射性物质 4非密封放射源3 */
    private Integer deviceType;
    /** 设备数量 */
    private Integer deviceNum;
    /** 是否开具非密封放射源(非密封放射源) */
    private Boolean isUsedNonSealedSpecies;
    /** 场所名称 */
    private String locationName;
    /** 场所内设备数量 */
    private Integer locationDeviceNum;
    /** 岗位状态 1:无需进行岗位变更 2:存在岗位变更需要 */
    private Integer postStatus;
    /** 岗位 1:无需进行岗位变更 2:存在岗位变更需要 */
    private String postStatusStr;
    /** 职业病暴露类型 */
    private Integer healthRiskPostType;
    /** 职业病暴露类型 */
    private String healthRiskPostTypeStr;
    /** 人员id */
    private Long staffId;
    /** 人员姓名 */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;
    /** 证件号 */
    @Desensitization(type = DesensitizationType.ID_CARD)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;
    /** 上次培训日期 */
    private LocalDate lastCheckDate;
    /** 证件有效期 */
    private LocalDate certValidDate;
    /** 健康体检最近一次日期 */
    private LocalDate lastHealthCheckDate;
    /** 健康体检最近一次类型 */
    private Integer healthLastType;
    /** 健康体检最近一次类型名称 */
    private String healthLastTypeStr;
    /** 个人剂量监测最近监测日期 */
    private LocalDate lastDoseMonitorDate;


    /** 验收记录id */
    private Long acceptanceRecordId;
    /** 整改负责人 */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformDirectorName;
    /** 要求完成时间 */
    private LocalDate requireFinishTime;
    /** 整改措施 */
    private String reformMeasure;
    /** 是否需要上传整改材料 0：不需要 1：需要上传（运营后台可变更） */
    private Integer materialsType;

    /** 验收提交验收材料文件IDs */
    private String reformFinishedFiles;
    /** 最近一条提交时间 */
    private LocalDate actualFinishTime;
    /** 最近一条验收提交材料文件列表 */
    private List<SysFileVo> reformFinishedFileVos;
    /** 是否有特殊状态，以便于前端展示或按钮状态 0 正常情况，10表示验收中但是复测中 */
    private Integer timeSpecialType = 0;


    /**
     * The label is looked up from postStatus on every call, so a value set through
     * setPostStatusStr is ignored here.
     */
    public String getPostStatusStr() {
        if (postStatus != null) {
            return PostStatusEnum.getName(postStatus);
        } else {
            // A missing code yields an empty label rather than null.
            return "";
        }
    }

    /**
     * Same pattern as the post status label, but the lookup uses RiskPostStatusEnum on
     * healthRiskPostType.
     */
    public String getHealthRiskPostTypeStr() {
        if (healthRiskPostType != null) {
            return RiskPostStatusEnum.getName(healthRiskPostType);
        } else {
            return "";
        }
    }

    public String getHealthLastTypeStr() {
        if (healthLastType != null) {
            // Codes 3 and 4 both map to the fixed label "离岗" before any enum lookup. For example,
            // healthLastType 4 returns "离岗" without consulting HealthBodyCheckTypeEnum.
            if(Objects.equals(healthLastType,3) || Objects.equals(healthLastType,4)){
                return "离岗";
            }
            // Every other non-null code is resolved by HealthBodyCheckTypeEnum, whose result
            // decides the label for unknown codes.
            return HealthBodyCheckTypeEnum.getName(healthLastType);
        } else {
            return "";
        }
    }
}
