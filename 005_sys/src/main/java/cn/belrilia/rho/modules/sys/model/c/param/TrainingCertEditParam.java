/*
 * Mutable request object carrying one training certificate record for editing: staff identity,
 * company, post, certificate, training and uploaded file details, plus the fields inherited from
 * BaseEntity. Lombok generates its getters, setters, equals, hashCode and toString. ifDraft starts
 * as true, so the object counts as a draft unless a caller sets it to false.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so calls chain, e.g. new
 * TrainingCertEditParam().setStaffId(1L).setIfDraft(false).
 */
@Data
@Accessors(chain = true)
public class TrainingCertEditParam extends BaseEntity implements Serializable {

    /**
     * An explicit serial version stops Java serialization from computing one from the class
     * structure.
     */
    private static final long serialVersionUID = 1L;

    /** 1草稿 0发布 */
    private Boolean ifDraft = true;

    /**
     * Like every object field here except ifDraft, this stays null until a caller sets it.
     */
    private Long id;

    /** 关键要素维护Id */
    private Long keyFactorAuditId;

    /** 人员id */
    private Long staffId;

    /** 三类人员基础资料维护id */
    private Long staffBaseInfoId;

    /** 人员姓名 */
    private String staffName;

    /** 身份证号 */
    private String idcard;

    /** 所属公司id */
    private Long cid;

    /** 所属公司名称 */
    private String compName;

    /** 所属公司属地 */
    private String companyFullAddress;

    /** 岗位id */
    private Long techId;

    /** 岗位名称 */
    private String techName;

    /** 证书类型 */
    private Integer certType;

    /** 证书编号 */
    private String certNo;

    /** 发证日期 */
    private LocalDate issuanceDate;

    /** 证书有效期 */
    private LocalDate certValidDate;

    /** 培训名称 */
    private String trainingName;

    /** 培训开始日期 */
    private LocalDate trainingBeginDate;

    /** 培训结束日期 */
    private LocalDate trainingEndDate;

    /** 培训类型 */
    private String trainingType;

    /** 考核结果 */
    private Integer result;

    /** 培训内容 */
    private String trainingContent;

    /** 培训学时 */
    private String trainingHours;

    /** 上传的证书文件id */
    private Long certFileId;

    /** 上传的证书文件链接 */
    private String certFileUrl;

    /** 上传的证书文件名称 */
    private String certFileName;
}
