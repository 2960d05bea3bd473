/*
 * MyBatis-Plus entity for table wanda_dict_value that declares only a generated key. Anything else
 * it persists comes from BaseEntity, whose fields also take part in equality.
 */
package cn.belrilia.rho.modules.sys.entity.wanda;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 万达字典值
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("wanda_dict_value")
public class WandaDictValue extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID: MyBatis-Plus generates the key on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
}
