/*
 * Maps a c_dose_data_audit_log row that records who performed which operation type on a dose data
 * record, when, and any return reason. Equality here ignores BaseEntity fields, since callSuper is
 * false.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 剂量数据审核记录
 */
@TableName("c_dose_data_audit_log")
@Data
@EqualsAndHashCode(callSuper = false)
public class CDoseDataAuditLog extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 6490866107059780322L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the id on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    private Long doseDataId;
    private Integer optType;
    private LocalDateTime optTime;
    private Long optUserId;
    private String optUserName;
    private String returnReason;


}
