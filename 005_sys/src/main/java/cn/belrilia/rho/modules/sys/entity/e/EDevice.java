/*
 * Maps one row of the e_device table to a MyBatis-Plus entity, and Lombok generates its accessors
 * and an equals and hashCode that also compare the BaseEntity fields. Most columns are plain
 * values updated under the global strategy. locationId is the exception: it uses the ALWAYS update
 * strategy, so an update through this entity writes it even when it is null. That lets a caller
 * clear a device's storage location by setting it to null.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备
 */
@TableName("e_device")
@Data
@EqualsAndHashCode(callSuper = true)
public class EDevice extends BaseEntity implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 6127795806751509487L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills in a generated numeric key on insert when id is null, so
     * callers leave it unset for new devices. A value set beforehand is kept. The Long type holds
     * the 64-bit values that the default generator produces.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 出厂编号
     */
    private String factoryNo;

    /**
     * 生产厂家
     */
    private String factory;

    /**
     * 设备状态
     */
    private Integer status;

    /**
     * 设备类型
     */
    private Integer type;

    /**
     * 用途
     */
    private String useTo;

    /**
     * 存放地点
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private Long locationId;

    /**
     * 绑定许可证状态
     */
    private Integer licenseStatus;

    /**
     * 许可证状态
     */
    private Integer licenseStatusType;

    /**
     * 预警状态
     */
    private Integer warningStatus;

    /**
     * 信息管理状态
     */
    private Integer informationStatus;

    /**
     * 使用科室ID
     */
    private String useDepartmentId;

    /**
     * 设备详情ID
     */
    private Long detailId;

    /**
     * 数据来源
     */
    private Integer dataSource;

    /**
     * ERP的设备ID
     */
    private String zwyId;

    /**
     * 万达推送状态
     */
    private Integer wandaPushState;

    /**
     * 外部编号
     */
    @TableField(value = "out_id")
    private String outId;

}
