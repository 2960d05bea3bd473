/*
 * Carries one generated radiation certificate for the applicant, auditor and approver pages as a
 * serializable bean with Lombok-generated accessors. Identity, unit and issue data sit beside
 * LocalDate fields for checks and training, which hold dates without a time. Only the holder's
 * name carries the framework's NAME desensitization annotation; scode and the other fields carry
 * none.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.rayCert;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 页面-》申请人，审核员，核准人  已生成证书页面vo
 */
@Data
public class RayCertAfterGenVo implements Serializable {
    /**
     * A fixed version id keeps serialized copies compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Boxed, so it stays null until set; the generated equals and hashCode compare it along with
     * every other field.
     */
    private Long id;

    /**
     * 用户证件号码
     */
    private String scode;

    /**
     * 放射人员编号
     */
    private String raCert;
    /**
     * 放射人员类型
     */
    private String raType;
    /**
     * 用户名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String name;
    /**
     * 出生日期
     */
    private LocalDate birthday;
    /**
     * 性别（待定）
     */
    private Integer sex;
    /**
     * 头像
     */
    private String headUrl;

    /**
     * 健康证明体检时间
     */
    private LocalDate healthCheckTime;

    /**
     * 剂量监测时间
     */
    private LocalDate doseCheckTime;

    /**
     * 放射安全防护和相关法规培训证明开始日期
     */
    private LocalDate doseBeginTime;

    /**
     * 放射安全防护和相关法规培训证明结束日期
     */
    private LocalDate doseEndTime;

    /**
     * 放射安全防护和相关法规培训时间
     */
    private LocalDate trainingTime;

    /**
     * 单位名称
     */
    private String cname;

    /**
     * 发证单位
     */
    private String issueUnitName;

    /**
     * 发证日期
     */
    private LocalDate issueTime;

    /**
     * 是否存在其他信息（0-否，1-是）
     */
    private Integer isComplete;
}
