/*
 * Value object for one user binding log record: the bound user, the bound name and phone, the
 * source system, the operation type, the audit state and an evidence file. Lombok @Data generates
 * its accessors, equals and hashCode.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户绑定关系记录
 *
 */
@Data
public class SysUserBindLogVo extends BaseEntity implements Serializable {
    /**
     * A fixed serial version keeps instances serialized earlier readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;
    private Long userId;

    /**
     * The bind name, bind phone and creator name carry the framework's encryption annotation with
     * the ACCURATE processing method.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String bindName;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String bindTel;

    /**
     * 系统来源
     */
    private Integer systemSource;
    /**
     * 操作类型
     *
     */
    private Integer type;

    private Byte auditState;

    private Long evidenceId;

    private String evidenceFileName;

    private String evidenceFileUrl;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String createUserName;
}
