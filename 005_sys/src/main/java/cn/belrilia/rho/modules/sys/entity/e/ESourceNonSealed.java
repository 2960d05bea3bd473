/*
 * Maps one row of table e_source_non_sealed, a sensor reading tied to a cid and a device id. It
 * holds a physical state and three float measures: charge, instantaneous power and voltage. Each
 * float is followed by an unlabelled integer column, and the row ends with a person in charge.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * personInCharge is the only field marked with both EncryptField (ACCURATE processing) and
 * Desensitization (NAME type).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_source_non_sealed")
public class ESourceNonSealed extends BaseEntity implements Serializable {
    @Serial
    private static final long serialVersionUID = 1732861779118516778L;

    /**
     * The id is generated by MyBatis-Plus on insert when left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 对应acd_cid.cid
     */
    private Long cid;

    /**
     * 传感器设备id,对应e_devices.id
     */
    private Long did;

    /**
     * 物理状态
     */
    private Integer physicalState;

    /**
     * 电量
     */
    private Float data1;

    private Integer data2;

    /**
     * 瞬时功率
     */
    private Float data3;

    private Integer data4;

    /**
     * 电压
     */
    private Float data5;

    private Integer data6;

    /**
     * 负责人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String personInCharge;
}
