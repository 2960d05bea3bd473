/*
 * Maps the e_device_ray table to a MyBatis-Plus entity that holds the extra details of a ray
 * device, tied to a company by cid and to a device by did. Lombok supplies accessors and an
 * equality that covers the BaseEntity fields. bulbNum and installationUnit use the ALWAYS update
 * strategy, so an update writes them even when null and can clear them. personInCharge carries the
 * framework's NAME-type desensitization marker and its ACCURATE-mode field encryption marker.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 射线类设备
 */
@TableName("e_device_ray")
@Data
@EqualsAndHashCode(callSuper = true)
public class EDeviceRay extends BaseEntity implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 7724801396893204882L;

    /**
     * With ASSIGN_ID, this key is generated on insert whenever it is null. Unless a caller sets
     * it, it is independent of did, so a lookup by device has to go through did rather than id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * device id
     */
    private Long did;

    /**
     * 设备类别Id
     */
    private Long category;

    /**
     * 移动类型
     */
    private Integer mobilityType;

    /**
     * 床边使用标识
     */
    private Integer isBedside;

    /**
     * 诊断类型
     */
    private String diagnosisType;

    /**
     * 型号/名称
     */
    private String model;

    /**
     * 参数
     */
    private String parameters;

    /**
     * 球管数量
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private Integer bulbNum;

    /**
     * 检查类型
     */
    private Integer checkType;

    /**
     * 生产日期
     */
    private Date productionDate;

    /**
     * 安装单位
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String installationUnit;

    /**
     * 安装负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String personInCharge;

}
