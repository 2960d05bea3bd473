/*
 * MyBatis-Plus entity for the c_training_cert table, holding one staff member's training
 * certificate: source record ids, owning unit, personal details, certificate dates, training
 * details, attachment, audit status and relocation data. Lombok @Data generates accessors, and
 * @Accessors(chain = true) makes each setter return this so calls can be chained. Fields marked
 * exist = false are not columns: two of them are display labels computed on read from their
 * integer codes through enum lookups, and the rest are carriers filled outside this class. The
 * name and ID number fields carry framework annotations for encryption and desensitization.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.enums.staff.StaffCertSourceEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertAuditStatusEnum;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

@SuppressWarnings("ALL")
@Data
@Accessors(chain = true)
@TableName("c_training_cert")
public class CTrainingCert extends BaseEntity implements Serializable {

    /**
     * Fixed at 1L; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId("id")
    private Long id;

    /**
     * These four source ids have no annotations, so like the other plain fields they are treated
     * as persistent columns.
     */
    private Long sourceTrainingId;

    private Long sourceEnrollId;

    private Long sourceCertId;

    private Long sourceStaffId;

    /**
     * 所属维护单位id
     **/
    private Long cid;

    /**
     * 所属维护单位名称
     **/
    private String compName;

    /**
     * 员工id
     **/
    private Long staffId;

    /**
     * 员工基本信息id
     **/
    private Long staffBaseInfoId;

    /**
     * 技术员姓名
     **/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String staffName;

    /**
     * Not stored in the table, but it has the same encryption and name desensitization annotations
     * as staffName.
     */
    @TableField(exist = false)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String staffNameNow;

    /**
     * 证件号
     **/
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idcard;

    private String idcardType;

    /**
     * 性别 1-男 0-女 2-其他
     **/
    private Integer sex;

    /**
     * 出生日期
     **/
    private LocalDate birthday;

    /**
     * 从业人员岗位类别ID
     **/
    private Long techId;

    /**
     * 从业人员岗位类别名称;冗余字段
     **/
    private String techName;

    /**
     * 证件类型 1-三类人（入场） 2-专业证（入场）
     **/
    private Integer certType;

    /**
     * 学员入场证件类别
     * 1岗前安全教育培训人员名单（入场）
     * 2内部调岗
     * 3其他工作岗位培训(含变换工种)
     **/
    private Integer trainingWay;

    /**
     * 证书编号
     **/
    private String certNo;

    /**
     * 发证日期
     **/
    private LocalDate issuanceDate;

    /**
     * 复审日期
     **/
    private LocalDate reviewDate;

    /**
     * 证书有效期至
     **/
    private LocalDate certValidDate;

    /**
     * 培训名称
     **/
    private String trainingName;

    /**
     * 培训课程-开始时间
     **/
    private LocalDate trainingBeginDate;

    /**
     * 培训课程-结束时间
     **/
    private LocalDate trainingEndDate;

    /**
     * 培训类别
     **/
    private String trainingType;

    /**
     * 培训结果 1通过 2不通过
     **/
    private Integer result;

    /**
     * 培训内容
     **/
    private String trainingContent;

    /**
     * 培训学时
     **/
    private String trainingHours;

    /**
     * 数据来源：0技术员培训 1企业管理人员
     **/
    private Integer source;

    /**
     * Not a column; its value is never read from the field, because the getter below computes it.
     */
    @TableField(exist = false)
    private String sourceName;

    /**
     * This explicit getter stops Lombok from generating one, so each call maps the current source
     * code through StaffCertSourceEnum. A value passed to the generated setter is never returned.
     */
    public String getSourceName() {
        return StaffCertSourceEnum.getName(this.source);
    }

    /**
     * 附件文件id
     **/
    private Long certFileId;

    /**
     * 附件文件地址
     **/
    private String certFileUrl;

    /**
     * 附件文件名称
     **/
    private String certFileName;

    /**
     * {@link TrainingCertAuditStatusEnum#getValue()}
     **/
    private Integer auditStatus;

    /**
     * 用于识别借调 迁移单位
     * {@link RelocateTypeEnum#getValue()}
     **/
    private Integer relocateType;
    /**
     * 用于识别在借调种的人员和之前维护单位一样 记录迁移的时候的原始人员基本信息id　用于最后回撤
     **/
    private Long relocatePrimitiveId;
    /**
     * 在借调时 发起迁移时的来源单位
     **/
    private Long relocateSourceId;
    /**
     * 迁移到了哪个维护单位
     **/
    private Long relocateTargetCid;

    /**
     * Not a column; the getter below derives it from auditStatus on each call.
     */
    @TableField(exist = false)
    private String auditStatusStr;

    /**
     * Looks up the name for auditStatus in TrainingCertAuditStatusEnum, so the label always
     * follows the current status code rather than the stored field.
     */
    public String getAuditStatusStr() {
        return TrainingCertAuditStatusEnum.getNameByValue(this.auditStatus);
    }

    /**
     * 该字段用于前端生成证书 id
     **/
    @TableField(exist = false)
    private Long keyFactorAuditId;

    /**
     * Not a column, and nothing in this class sets it, so it stays null unless a caller fills it.
     */
    @TableField(exist = false)
    private String hospitalName;

}
