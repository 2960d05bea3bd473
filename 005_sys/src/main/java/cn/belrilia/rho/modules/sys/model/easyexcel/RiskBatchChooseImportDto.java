/*
 * Holds one row of a risk batch-selection spreadsheet import, with EasyExcel matching fields to
 * columns by header text. Three columns arrive as display text and sit beside typed fields. Their
 * getters translate the text when it is present and otherwise fall back to the typed field. Lombok
 * generates the remaining accessors.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.converter.StringConverter;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode also consult BaseImportDto's versions, so two rows
 * with equal own fields can still differ.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class RiskBatchChooseImportDto extends BaseImportDto implements Serializable {
    private static final long serialVersionUID = 7724801396893204882L;
    /**
     * 风险编号
     */
    @ExcelProperty(value = "风险编号", converter = StringConverter.class)
    private Long sourceId;

    /**
     * 整改编号
     */
    @ExcelProperty(value = "整改编号", converter = StringConverter.class)
    private Long acceptanceRecordId;

    /**
     * 风险名称
     */
    @ExcelProperty(value = "风险名称")
    private String riskName;

    /**
     * 所在场所
     */
    @ExcelProperty(value = "所在场所")
    private String locationName;

    /**
     * 设备数量
     */
    @ExcelProperty(value = "设备数量")
    private Integer deviceNum;

    /**
     * 正常使用设备数量
     */
    @ExcelProperty(value = "正常使用设备数量")
    private Integer locationDeviceNum;


    /**
     * 是否使用非密封放射性核素
     */
    @ExcelProperty(value = "是否使用非密封放射性核素")
    private String isUsedNonSealedSpeciesStr;

    private Boolean isUsedNonSealedSpecies;


    /**
     * 岗位状态
     */
    private Integer postStatus;

    /**
     * The raw column text, turned into a code by getPostStatus.
     */
    @ExcelProperty(value = "岗位状态")
    private String postStatusStr;

    /**
     * 体检风险类型
     */
    private Integer healthRiskPostType;

    /**
     * The raw column text, turned into a code by getHealthRiskPostType.
     */
    @ExcelProperty(value = "体检风险类型")
    private String healthRiskPostTypeStr;

    /**
     * 证书有效期
     */
    @ExcelProperty(value = "证书有效期")
    private LocalDate certValidDate;

    /**
     * 最近一次检测时间
     */
    @ExcelProperty(value = "最近一次检测时间")
    private LocalDate lastCheckDate;

    /**
     * 最近一次体检时间
     */
    @ExcelProperty(value = "最近一次体检时间")
    private LocalDate lastHealthCheckDate;


    /**
     * 最近一次体检类型
     */
    private Integer healthLastType;

    /**
     * Only the text is shown here; no getter override maps it onto healthLastType.
     */
    @ExcelProperty(value = "最近一次体检类型")
    private String healthLastTypeStr;

    /**
     * 最近一次个人剂量监测时间
     */
    @ExcelProperty(value = "最近一次个人剂量监测时间")
    private LocalDate lastDoseMonitorDate;

    /**
     * 整改期限
     */
    @ExcelProperty(value = "整改期限")
    private LocalDate requireFinishTime;


    /**
     * Not bound to any column, so it only holds what code sets.
     */
    private Long subBusinessId;

    private Integer riskType;

    /**
     * Non-empty postStatusStr wins over a stored postStatus, via PostStatusEnum.getValue; null or
     * empty text returns the stored field.
     */
    public Integer getPostStatus() {
        if (StringUtils.isNotEmpty(postStatusStr)) {
            return PostStatusEnum.getValue(postStatusStr);
        }
        return postStatus;
    }

    /**
     * Same precedence as getPostStatus, using RiskPostStatusEnum.
     */
    public Integer getHealthRiskPostType() {
        if (StringUtils.isNotEmpty(healthRiskPostTypeStr)) {
            return RiskPostStatusEnum.getValue(healthRiskPostTypeStr);
        }
        return healthRiskPostType;
    }

    /**
     * "是" gives true and any other non-empty text, such as "否", gives false. Null or empty text
     * returns the stored field, which may be null.
     */
    public Boolean getIsUsedNonSealedSpecies() {
        if (StringUtils.isNotEmpty(isUsedNonSealedSpeciesStr)) {
            return "是".equals(isUsedNonSealedSpeciesStr);
        }
        return isUsedNonSealedSpecies;
    }


}
