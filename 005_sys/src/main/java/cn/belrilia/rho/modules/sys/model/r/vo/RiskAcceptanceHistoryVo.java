/*
 * Value object holding one risk's rectification and acceptance history record: identifiers for the
 * risk, its source, the record and the enterprise, then deadlines, submission, acceptance outcome,
 * third-party organisation, emergency disposal window, and last health-check and training details.
 * The two person-name fields carry the framework's desensitization (NAME) and encryption
 * (ACCURATE) annotations. Each attachment set appears twice, as a path string and as a list of
 * SysFileVo entries.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so toString
 * also prints both name fields with whatever values the object currently holds.
 */
@Data
public class RiskAcceptanceHistoryVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable; changing it makes previously
     * serialized instances fail to deserialize. Serializing an instance also serializes both
     * SysFileVo lists, so their elements must be Serializable too.
     */
    private static final long serialVersionUID = 4256638448748476123L;

    /**
     * 风险ID
     */
    private Long riskId;

    /**
     * 风险源ID
     */
    private Long sourceId;

    /**
     * 验收历史记录ID
     */
    private Long accId;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 整改责任人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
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
     * 资料类型
     */
    private Integer materialsType;

    /**
     * 整改完成附件资料路径
     */
    private String reformFinishedFiles;

    /**
     * 整改完成附件资料
     */
    private List<SysFileVo> reformFinishedFilesURL;

    /**
     * 整改措施描述
     */
    private String reformMeasure;

    /**
     * 当前状态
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
     * 确认人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;

    /**
     * 确认时间
     */
    private LocalDate acceptanceDate;

    /**
     * 确认方式
     */
    private Integer acceptanceWay;

    /**
     * 验收资料路径
     */
    private String acceptanceFiles;

    /**
     * 验收资料
     */
    private List<SysFileVo> acceptanceFilesURL;

    /**
     * 第三方ID
     */
    private Long thirdOrgId;

    /**
     * 第三方名称
     */
    private String thirdOrgName;

    /**
     * 处置措施实施开始时间
     */
    private LocalDate dealTimeBegin;

    /**
     * 应急处置措施
     */
    private Integer dealMeasure;

    /**
     * 处置措施实施结束时间
     */
    private LocalDate dealTimeEnd;

    /**
     * 职业健康上次体检类型
     */
    private Integer healthLastType;

    /**
     * 上次教育培训时间
     */
    private LocalDate businessLastDate;

    /**
     * 上次教育培训机构
     */
    private String businessLastOrg;

}
