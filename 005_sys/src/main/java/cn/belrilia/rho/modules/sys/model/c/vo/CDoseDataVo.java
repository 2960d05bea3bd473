/*
 * Holds one worker's dose-monitoring record: identity fields, job details, a dated dose period
 * with results, big-dose report and investigation fields, and a nested StaffCompanyVo. Lombok
 * generates accessors, equals, hashCode, toString and the no-argument constructor, so the class
 * has no hand-written logic.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.model.staffArchives.vo.StaffCompanyVo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CDoseDataVo implements Serializable {

    private Long id;

    private Long cid;

    private Long baseId;

    private Long staffId;

    /**
     * name and idcard share the ACCURATE processing annotation; only idcard also carries ID_CARD
     * desensitization.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    @Desensitization(type = DesensitizationType.ID_CARD)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    private Integer sex;

    private Integer age;

    // ============= 从业信息 =============

    /** 岗位 */
    private String post;

    /** 射线装置类型 */
    private String raType;

    /** 工种性质 */
    private String exposureType;

    /** 使用技能 */
    private Long techId;
    /**
     * Kept beside techId as a separate field; nothing here keeps the two in step.
     */
    private String techName;

    // ============= 剂量数据 =============

    private LocalDate checkDate;

    /**
     * Nothing here checks that beginDate precedes endDate.
     */
    private LocalDate beginDate;

    private LocalDate endDate;

    /** 剂量值 */
    private String result;

    /** 剂量结果 */
    private String doseResult;

    /** 大剂量报告 */
    private String bigDoseReport;

    /** 是否大剂量工作人员 */
    private Boolean isBigDose;

    /** 大剂量调查状态 */
    private String investigateStatus;

    /** 大剂量报告编号 */
    private String reportNo;

    /** 异常报告 */
    private String reportUrl;

    /** 异常报告文件名 */
    private String reportName;

    /** 职员信息 */
    private StaffCompanyVo staffCompanyVo;

    /** 大剂量报告文件名 */
    private String bigDoseReportName;

}
