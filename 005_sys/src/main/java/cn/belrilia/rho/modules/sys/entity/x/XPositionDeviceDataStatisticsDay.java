/*
 * Holds one daily row of x_position_device_data_statistics_day for an area, gateway and detection
 * date. It carries the count of items to check, the count of exceptions, and a flag and file id
 * for an uploaded file. Unlike the hourly record it has no map id and no time slot. Lombok's @Data
 * adds only equals, hashCode and toString beside the hand-written accessors. MyBatis-Plus treats
 * is_valid as the logical-delete column, so deletes become updates and its generated queries leave
 * out deleted rows.
 */
package cn.belrilia.rho.modules.sys.entity.x;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 天数据表
 *
 * @TableName x_position_device_data_statistics_day
 */
@TableName(value ="x_position_device_data_statistics_day")
@Data
public class XPositionDeviceDataStatisticsDay implements Serializable {
    /**
     * Fixed ID keeps the serialized form stable across recompiles until the fields change
     * incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 所属管理区域
     */
    private Long cid;

    /**
     * 上传网关id
     */
    private Long gatewayId;

    /**
     * 点检日期
     */
    private LocalDate detectionDate;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 需要点检的总数
     */
    private Integer checkNum;

    /**
     * 异常个数
     */
    private Integer exceptionNum;

    /**
     * 是否上传文件
     */
    private Byte isUploadFile;

    /**
     * 文件id
     */
    private Long fileId;

    /**
     * 数据创建时间
     */
    private LocalDateTime createdAt;

    /**
     * 逻辑删除标记
     */
    @TableLogic
    private Byte is_valid;

    /**
     * 主键
     */
    public Long getId() {
        // With no @TableId present, MyBatis-Plus picks up this field, named id, as the primary
        // key.
        return id;
    }

    /**
     * 所属管理区域
     */
    public Long getCid() {
        return cid;
    }

    /**
     * 上传网关id
     */
    public Long getGatewayId() {
        return gatewayId;
    }

    /**
     * 点检日期
     */
    public LocalDate getDetectionDate() {
        return detectionDate;
    }

    /**
     * 状态
     */
    public Byte getStatus() {
        return status;
    }

    /**
     * 需要点检的总数
     */
    public Integer getCheckNum() {
        // No check ties exceptionNum to checkNum, so negative counts, nulls or more exceptions
        // than checks are stored as given.
        return checkNum;
    }

    /**
     * 异常个数
     */
    public Integer getExceptionNum() {
        return exceptionNum;
    }

    /**
     * 是否上传文件
     */
    public Byte getIsUploadFile() {
        // The upload flag and fileId are set independently and nothing here keeps them in step, so
        // a reader cannot rely on one to imply the other.
        return isUploadFile;
    }

    /**
     * 文件id
     */
    public Long getFileId() {
        return fileId;
    }

    /**
     * 数据创建时间
     */
    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    /**
     * 逻辑删除标记
     */
    public Byte getIs_valid() {
        return is_valid;
    }

    /**
     * 主键
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 所属管理区域
     */
    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * 上传网关id
     */
    public void setGatewayId(Long gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * 点检日期
     */
    public void setDetectionDate(LocalDate detectionDate) {
        this.detectionDate = detectionDate;
    }

    /**
     * 状态
     */
    public void setStatus(Byte status) {
        // Any Byte, including null, is accepted; no status codes are defined or checked in this
        // class.
        this.status = status;
    }

    /**
     * 需要点检的总数
     */
    public void setCheckNum(Integer checkNum) {
        this.checkNum = checkNum;
    }

    /**
     * 异常个数
     */
    public void setExceptionNum(Integer exceptionNum) {
        this.exceptionNum = exceptionNum;
    }

    /**
     * 是否上传文件
     */
    public void setIsUploadFile(Byte isUploadFile) {
        this.isUploadFile = isUploadFile;
    }

    /**
     * 文件id
     */
    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    /**
     * 数据创建时间
     */
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 逻辑删除标记
     */
    public void setIs_valid(Byte is_valid) {
        // Usually left to MyBatis-Plus, which writes the configured deleted value here when it
        // performs a logical delete.
        this.is_valid = is_valid;
    }

}
