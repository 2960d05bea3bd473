/*
 * Maps one row of table e_device_room_change_log. Each row records one device moving between
 * rooms: the room id and name before the change, the room id and name after it, and a third-level
 * organization id.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_device_room_change_log")
public class EDeviceRoomChangeLog extends BaseEntity implements Serializable {

    @Serial
    private static final long serialVersionUID = -4823096260614207216L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate a numeric id on insert when this field is left null, so
     * callers need not set it.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 修改前组织id
     */
    private Long beforeRoomId;

    /**
     * 修改前组织name
     */
    private String beforeRoomName;

    /**
     * 修改后组织id
     */
    private Long afterRoomId;

    /**
     * 修改后组织name
     */
    private String afterRoomName;

    /**
     * 三级组织id
     */
    private Long threeProjectId;
}
