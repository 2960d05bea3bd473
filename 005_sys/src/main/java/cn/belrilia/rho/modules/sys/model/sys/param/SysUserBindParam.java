/*
 * Carries the values for a user-binding request: account, enterprise and user ids, the auditor and
 * operator, contact details, audit state and verification values. None of the fields has a
 * validation constraint, so every one may be null, and each setter returns this so the object can
 * be filled in one chained expression.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户绑定参数
 */
@Data
@Accessors(chain = true)
public class SysUserBindParam implements Serializable {

    @Serial
    private static final long serialVersionUID = 910052302591376693L;

    /**
     * 用户名
     */
    private String username;
    /**
     * 账号类型
     */
    private Integer accountType;
    /**
     * 企业id
     */
    private Long cid;
    /**
     * 最大权限用户id
     */
    private Long userId;
    /**
     * 审核用户id
     */
    private Long auditUserId;
    /**
     * 绑定名称
     */
    private String bindName;
    /**
     * 绑定手机
     */
    private String bindTel;
    /**
     * 密码
     */
    private String code;
    /**
     * 申请id
     */
    private Long evidenceId;
    /**
     * 类型
     */
    private Integer userBindLogType;
    /**
     * 审核状态
     */
    private Byte auditState;
    /**
     * 验证码
     */
    private String ticket;
    /**
     * 系统编码
     */
    private Integer systemWideCode;
    /**
     * 操作者
     */
    private Long operatorId;
}
