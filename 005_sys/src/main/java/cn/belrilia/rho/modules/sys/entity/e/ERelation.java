/*
 * Maps e_relation, a link between a radiation source, a machine room and a device. A row also
 * holds the change time, project and batch ids, the names before and after a change, and the
 * operator. isCur marks whether the row is the current link. BChangeLicenseDeviceRelationConverter
 * builds these from ERelationDto and copies a DTO's id into erId of a change-license relation.
 * operatorName carries the encryption and name-masking annotations.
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

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备、放射源与机房关联关系
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_relation")
public class ERelation extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Under ASSIGN_ID this id is generated on insert if null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 放射源id
     */
    private Long sourceId;

    /**
     * 机房id
     */
    private Long roomId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 变更时间
     */
    private LocalDateTime changeDate;

    /**
     * 是否为当前关联：0否 1是
     */
    private Integer isCur;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * 批次id
     */
    private Long batchId;

    /**
     * 变更前名称
     */
    private String beforeChangeName;

    /**
     * 变更后名称
     */
    private String afterChangeName;

    /**
     * 操作人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String operatorName;
}
