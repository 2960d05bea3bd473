/*
 * Maps the e_device_factory table to a MyBatis-Plus entity that holds only a manufacturer name.
 * Lombok accessors and equality include the BaseEntity fields.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 生产商
 */
@TableName("e_device_factory")
@Data
@EqualsAndHashCode(callSuper = true)
public class EDeviceFactory extends BaseEntity implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 2275253201818610602L;

    /**
     * MyBatis-Plus generates this key on insert when it is left null, so a new manufacturer needs
     * only factoryName set.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 生产商名称
     */
    private String factoryName;
}
