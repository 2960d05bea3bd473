/*
 * Maps one row of table e_source_sealed to an object through MyBatis-Plus. Lombok generates its
 * accessors, equals and hashCode, and with callSuper = true these also cover the BaseEntity
 * fields. Besides ids and two dates, it carries a person-in-charge name, which is marked for the
 * project's name-type desensitization and for its encryption with the ACCURATE processing method.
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
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 密封源
 * </p>
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("e_source_sealed")
public class ESourceSealed extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 6797860194132840282L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates this id on insert when it is null, so callers do not
     * need to set it before saving.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private Long cid;

    private Long did;

    /**
     * 核素代号（唯一编号）
     */
    private String nuclideUniqueCode;

    private Float data1;

    private Integer data2;

    /**
     * 放射性活度测量日期
     */
    private Date measurementDate;

    /**
     * 生产日期
     */
    private Date productionDate;

    /**
     * 负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String personInCharge;
}
