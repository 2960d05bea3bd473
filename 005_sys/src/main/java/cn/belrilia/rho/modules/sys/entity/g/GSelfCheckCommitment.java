/*
 * MyBatis-Plus entity for table g_self_check_commitment. It links a unit id and an integer type to
 * the id of a commitment file, and its setters are plain rather than chained.
 */
package cn.belrilia.rho.modules.sys.entity.g;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自查承诺书
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("g_self_check_commitment")
public class GSelfCheckCommitment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this key on insert when it is left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 承诺书文件id
     */
    private Long commitmentFile;
}
