/*
 * Maps MyBatis-Plus rows of table b_change_license_device_relation, each tying a license, metering
 * device, room, project and batch to one change with its before and after names. Lombok @Data
 * generates the accessors. operatorName carries the framework's NAME desensitization and ACCURATE
 * encryption annotations.
 */
package cn.belrilia.rho.modules.sys.entity.b;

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
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode also compare the inherited BaseEntity state, so two
 * rows with the same fields here but different base fields are unequal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("b_change_license_device_relation")
public class BChangeLicenseDeviceRelation extends BaseEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while it stays
     * unchanged.
     */
    @Serial
    private static final long serialVersionUID = 7183816065779958321L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills a null id with a generated value on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 营业执照id
     */
    private Long licenseId;

    /**
     * 计量设备分类关系id
     */
    private Long erId;

    /**
     * 信息来源 1 sd线同步 2 批量导入 3 审核页面操作
     */
    private Long sourceId;

    /**
     * 用户房间码标识
     */
    private Long roomId;

    /**
     * 计量设备id
     */
    private Long deviceId;

    /**
     * 变更时间
     */
    private LocalDateTime changeDate;

    /**
     * 是否为更新后信息 0 否 1 是
     */
    private Integer isMigrated;

    private Long projectId;

    private Long batchId;

    /**
     * 起始名称
     */
    private String beforeChangeName;

    /**
     * 变更后名称
     */
    private String afterChangeName;

    /**
     * 用户姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String operatorName;

}
