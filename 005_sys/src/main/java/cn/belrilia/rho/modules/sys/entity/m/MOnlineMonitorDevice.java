/*
 * MyBatis-Plus entity for table m_online_monitor_device that declares only its key. Any other
 * persisted state comes from BaseEntity, whose fields also take part in equality.
 */
package cn.belrilia.rho.modules.sys.entity.m;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 在线监测可接入设备
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("m_online_monitor_device")
public class MOnlineMonitorDevice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus assigns this on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
}
