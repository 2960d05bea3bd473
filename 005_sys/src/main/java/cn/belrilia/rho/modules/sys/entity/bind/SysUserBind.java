/*
 * Records one contact binding in sys_user_bind: the user and county it belongs to, the bound
 * person's name and phone, the bound object's id, a source-system code and a Byte flag. The name
 * and phone are each marked for exact-mode encryption, and also for name masking and mobile-number
 * masking respectively.
 */
package cn.belrilia.rho.modules.sys.entity.bind;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.springframework.data.annotation.Id;

/**
 * Lombok supplies chained setters; equality and hash codes cover only the fields declared in this
 * class.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("sys_user_bind")
public class SysUserBind extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key field, tagged with Spring Data's Id annotation, as the rebind appeal entity also is.
     */
    @Id
    private Long id;

    /**
     * 县（市/区）ID
     */
    private Long cid;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 绑定用户姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String bindName;

    /**
     * 绑定用户手机号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    /**
     * 绑定对象id（th.id/t_basic_data.id）
     */
    private Long baseId;

    /**
     * 绑定系统（1：填报；2：实有；3：居民/流管）
     */
    private Integer systemSource;

    /**
     * 同属一个租客
     */
    private Byte isFocus;
}
