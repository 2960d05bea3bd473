/*
 * Maps one row of the sys_user_bind_log table through MyBatis-Plus, with fields beyond those of
 * BaseEntity recording a member's bind change. Lombok generates the accessors, toString, the
 * no-argument constructor and equals/hashCode; the latter leaves out BaseEntity's fields because
 * callSuper is not set. bindName and bindTel carry encryption and desensitization annotations, the
 * ACCURATE method with NAME and MOBILE_PHONE masking.
 */
package cn.belrilia.rho.modules.sys.entity.bind;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;

/**
 * <p>
 * 会员绑定变更记录表
 * </p>
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@TableName("sys_user_bind_log")
public class SysUserBindLog extends BaseEntity implements Serializable {

    /**
     * Fixed so Java serialization treats instances as the same class across recompiles; changing
     * it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @Id
    private Long id;

    /**
     * CIDID
     */
    private Long cid;

    /**
     * 会员ID
     */
    private Long userId;

    /**
     * 绑定人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String bindName;

    /**
     *  联系方式
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    /**
     * 系统来源
     */
    private Integer systemSource;

    /**
     * 记录类型
     */
    private Integer type;

    /**
     * 审核状态
     */
    private Byte auditState;
    /**
     * 审核材料ID
     */
    private Long evidenceId;

}
