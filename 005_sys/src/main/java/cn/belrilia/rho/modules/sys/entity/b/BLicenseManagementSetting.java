/*
 * Maps MyBatis-Plus rows of table b_license_management_setting, keyed by level and area id, each
 * holding a push type code and the id of the last user who changed it.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Including superclass state in equals and hashCode means BaseEntity fields also decide equality.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("b_license_management_setting")
public class BLicenseManagementSetting extends BaseEntity implements Serializable {

    @Serial
    private static final long serialVersionUID = -9063796081725698273L;

    /**
     * MyBatis-Plus assigns a generated id on insert when this is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 级别
     */
    private Integer level;

    /**
     * 行政区域id
     */
    private Long areaId;

    /**
     * 推送类型 1 站内 2 短信 3 通知 4 家缴
     */
    private Integer pushType;

    /**
     * 最后一次操作人
     */
    private Long lastChangeUser;
}
