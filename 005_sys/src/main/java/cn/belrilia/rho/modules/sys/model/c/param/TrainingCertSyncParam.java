package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serial;
import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TrainingCertSyncParam extends BaseEntity implements Serializable {
    /**
     * Keep this fixed so instances serialized before a field change still deserialize. Changing it
     * rejects previously serialized copies.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 姓名 */
    private String name;
    /** 证件号码 */
    private String idCard;
    private String rhoIdCardType;

    /** 源系统培训id */
    private Long sourceTrainingId;
    /** 源系统-培训报名id */
    private Long sourceEnrollId;
    /** 源系统证书id */
    private Long sourceCertId;
    /** 源系统-员工id */
    private Long sourceStaffId;
    /** 源系统客户id */
    private Long cid;

    /** 培训内容:能力id */
    private Long techId;
    /** 培训内容:能力名称 */
    private String techName;

    /** 0_持证 1_获得证书 2_立即学习 3_报名中 4_测试中 5_考试结束 6_考试通过 7_参加考试 8_考试开始 9_考试未参加 10_考试未通过 11_等待测试 || 数据字典 证书 */
    private Integer certType;
    /** 证书编号 */
    private String certNo;
    /** 发证日期 */
    private LocalDate issuanceDate;
    /** 证书过期日期 */
    private LocalDateTime certValidDate;
    /** 培训名称 */
    private String trainingName;
    /** 培训开始日期 */
    private LocalDate trainingBeginDate;
    /** 培训结束日期 */
    private LocalDate trainingEndDate;
    /** 培训类型（证书）: TRAINING_TYPE */
    private String trainingType;
    /** 是否通过 0 未通过 1 通过 2 结业 3满说*/
    private Integer result;
    /** 培训内容 */
    private String trainingContent;
    /** 培训课时(小时) */
    private String trainingHours;
    /** 保存到OSS的URL */
    private String ossUrl;

    /** 源系统附件id */
    private Long sourceFileId;
    /** 原始文件名 */
    private String fileName;
    /** 文件大小 */
    private Long fileSize;
    /** 文件后缀 */
    private String fileExt;
    /** 文件MD5 */
    private String fileHash;

    /** 添加人ip地址 */
    private String creatorIp;
}
