/*
 * Carries one certificate record for syncing offline training certificates, grouped as the
 * holder's identity, the source-side ids, the issuing unit and technical school, certificate
 * number, dates and type, training details, and metadata of the attached file. Every field may be
 * left null; nothing here validates or fills them. The class extends BaseEntity and is
 * Serializable, so it can travel in serialized form.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. With chain = true each setter
 * returns this, so a record can be built as new
 * TrainingOfflineCertSyncParam().setName(n).setCertNo(c).
 */
@Data
@Accessors(chain = true)
public class TrainingOfflineCertSyncParam extends BaseEntity implements Serializable {

    /**
     * Fixed at 1L; changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 地铁系统存储的姓名 */
    private String name;

    /** 地铁系统存储的身份证号(密文) */
    private String idCard;

    /** 地铁系统存储的的身份证的类型 */
    private String rhoIdCardType;

    /** 地铁系统存储的的身份证的性别 */
    private Integer sex;

    /** 地铁系统存储的的身份证的生日 */
    private LocalDate birthday;

    /** 如果员工信息是调用地铁系统的接口获取时，这个值是来源离线培训数据的id, 这里可以是为空的 */
    private Long sourceTrainingId;

    /** 来源离线培训证书的id, 这里可以是为空的 */
    private Long sourceEnrollId;

    /** 地铁系统存储的的证书id(例如，地铁系统可以生成证书) */
    private Long sourceCertId;

    /** 地铁系统存储的的员工id, 没有就不填 */
    private Long sourceStaffId;

    /** 发证单位Id */
    private Long cid;

    /** 技工学校-那个学校 */
    private Long techId;

    /** 技工学校名称 */
    private String techName;

    /** 证书的类型，0 距离工程 1 客运服务 */
    private Integer certType;

    /** 证书编号 */
    private String certNo;

    /** 发证时间 */
    private LocalDate issuanceDate;

    /** 证书到期时间 */
    private LocalDateTime certValidDate;

    /** 培训名称 */
    private String trainingName;

    /** 培训开始时间 */
    private LocalDate trainingBeginDate;

    /** 培训结束时间 */
    private LocalDate trainingEndDate;

    /** 培训类型，0 线上 1 线下 */
    private String trainingType;

    /** 成绩 */
    private Integer result;

    /** 培训内容 */
    private String trainingContent;

    /** 培训课时 */
    private String trainingHours;

    /** oss地址 */
    private String ossUrl;

    /** 来源文件id */
    private Long sourceFileId;

    /** 文件的名字-如果本地文件中心有这个文件需要返回本地文件中心的名字 */
    private String fileName;

    /** 文件大小 */
    private Long fileSize;

    /** 文件类型 */
    private String fileExt;

    /** 文件的hash */
    private String fileHash;

    /** 文件的创建人ip */
    private String creatorIp;
}
