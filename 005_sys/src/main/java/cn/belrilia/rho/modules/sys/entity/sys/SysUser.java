/*
 * MyBatis-Plus entity for table sys_user: a login account tied to a unit. It has password and
 * salt, a phone number marked with encryption and masking annotations, department, post, and role
 * ids held in one string. Forbidden, default-password and two-factor flags are stored along with
 * forbidden-status and password change times. twoFactorCheck is a Byte while the other flags are
 * Integer, so comparisons must use the right boxed type.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统用户
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_user")
public class SysUser extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is null. bindName and bindTel are excluded
     * from SQL by exist = false, so they exist only in memory and are never stored.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 医疗机构编码
     */
    private String medicalNucode;

    /**
     * 账号
     */
    private String username;

    /**
     * 姓名
     */
    private String nickname;

    /**
     * 密码
     */
    private String password;

    /**
     * 盐
     */
    private String salt;

    /**
     * 手机号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String tel;

    /**
     * 部门
     */
    private String department;

    /**
     * 岗位
     */
    private String post;

    /**
     * 角色ids
     */
    private String roleIds;

    /**
     * 是否禁用：0否 1是
     */
    private Integer isForbidden;

    /**
     * 禁用状态修改时间
     */
    private LocalDateTime forbiddenUpdateTime;

    /**
     * 是否默认密码：0否 1是
     */
    private Integer isDefaultPwd;

    /**
     * 密码修改时间
     */
    private LocalDateTime changePwDate;

    /**
     * 是否双重验证：0否 1是
     */
    private Byte twoFactorCheck;

    /**
     * 绑定联系人姓名（非数据库字段）
     */
    @TableField(exist = false)
    private String bindName;

    /**
     * 绑定联系人手机号（非数据库字段）
     */
    @TableField(exist = false)
    private String bindTel;
}
