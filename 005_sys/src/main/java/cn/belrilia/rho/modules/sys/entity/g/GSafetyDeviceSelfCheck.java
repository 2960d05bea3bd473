/*
 * MyBatis-Plus entity for table g_safety_device_self_check. Each row is one unit's self-check of
 * safety devices and warning signs: when it happened, who did it, a phone number, and the ids of
 * the proof file and the commitment file. Setters return this so calls can be chained, and
 * equality also compares the BaseEntity part.
 */
package cn.belrilia.rho.modules.sys.entity.g;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 安全装置和警示标识自查
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("g_safety_device_self_check")
public class GSafetyDeviceSelfCheck extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate a key on insert while id is still null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 自查时间
     */
    private LocalDateTime checkTime;

    /**
     * 自查证明文件id
     */
    private Long certificateFile;

    /**
     * 自查人
     */
    private String name;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 承诺书文件id
     */
    private Long commitmentFile;

    /**
     * 状态
     */
    private Integer status;
}
