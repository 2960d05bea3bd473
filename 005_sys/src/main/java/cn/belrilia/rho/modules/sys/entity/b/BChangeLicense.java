/*
 * Persists one license change item per row of b_change_license. A row holds the company, the
 * changed target and its new value, and flags for whether a license is needed and whether this is
 * the current record. It also holds the license status, time and operator, the print time and the
 * certificate file id. afterValue is kept as text whatever the change type.
 */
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
 * 许可证变更事项
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_change_license")
public class BChangeLicense extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * If left null, the id is filled in by MyBatis-Plus on insert under ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 变更事项类型
     */
    private String type;

    /**
     * 变更事项子类型
     */
    private String subType;

    /**
     * 变更事项标题
     */
    private String title;

    /**
     * 变更对象id
     */
    private Long targetId;

    /**
     * 变更后的值
     */
    private String afterValue;

    /**
     * 是否需要许可：0否 1是
     */
    private Integer needLicense;

    /**
     * 是否当前记录：0否 1是
     */
    private Integer isCur;

    /**
     * 许可证状态
     */
    private Integer adminLicenseStatus;

    /**
     * 许可证通过时间
     */
    private LocalDateTime adminLicenseTime;

    /**
     * 许可操作人id
     */
    private Long adminLicenseId;

    /**
     * 证书打印时间
     */
    private LocalDateTime genTime;

    /**
     * 证书文件id
     */
    private Long sdFileId;
}
