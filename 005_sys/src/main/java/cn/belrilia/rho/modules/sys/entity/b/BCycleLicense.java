package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 周期许可证（校验）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_cycle_license")
public class BCycleLicense extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 扣除到期日期
     */
    private LocalDateTime deductionExpiredDate;

    /**
     * 数据状态
     */
    private Integer dataState;

    /**
     * 许可状态
     */
    private Integer adminLicenseStatus;

    /**
     * 许可时间
     */
    private LocalDateTime adminLicenseTime;

    /**
     * 许可操作人id
     */
    private Long adminLicenseId;
}
