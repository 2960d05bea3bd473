/*
 * Maps e_device_source, extra data for a source-containing device, keyed to the device by did and
 * to the company by cid. It stores the model, the diagnosis category and the person in charge as
 * plain text.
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
 * 含源装置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_device_source")
public class EDeviceSource extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert when left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 设备id
     */
    private Long did;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 型号
     */
    private String model;

    /**
     * 诊疗类别
     */
    private String diagnosisType;

    /**
     * 负责人
     */
    private String personInCharge;
}
