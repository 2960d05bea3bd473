/*
 * Holds one request, stored in contact_rebind_appeal, to move a registered user's bound contact
 * from a current name and phone to a new pair, with an evidence file id, submission time, audit
 * status and a scope flag. All four contact name and phone fields carry the same ACCURATE
 * encryption marker, so current and proposed values are handled alike.
 */
package cn.belrilia.rho.modules.sys.entity.bind;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.springframework.data.annotation.Id;

/**
 * Lombok supplies chained setters; two appeals compare equal when every field declared here
 * matches, whatever BaseEntity holds.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("contact_rebind_appeal")
public class ContactRebindAppeal extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No field in this class names its column, so each one maps through MyBatis-Plus's default
     * field-to-column naming.
     */
    @Id
    private Long id;

    /**
     * 归属地市的 cid
     */
    private Long cid;

    /**
     * 注册用户记录ID
     */
    private Long userId;

    /**
     * 当前绑定联系人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String currentContactName;

    /**
     * 当前绑定联系人手机号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String currentContactPhone;

    /**
     * 拟绑定联系人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String newContactName;

    /**
     * 拟绑定联系人手机号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String newContactPhone;

    /**
     * 文件记录 t_move_file 中的证明资料
     */
    private Long evidenceId;

    /**
     * 申请时间
     */
    private Date submitTime;

    /**
     * 审核状态 0：待审核 1：审核通过 2：审核驳回
     */
    private Integer auditStatus;

    /**
     * 是否为全省范围的申请（跨市变更）
     */
    private Integer systemWide;
}
