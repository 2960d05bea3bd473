/*
 * Holds one row of x_position_device_data_statistics, a time slot on detectionDate for one area,
 * gateway and map. The hour is kept twice, as hourSlotNumber and as a start and end time pair, and
 * nothing here checks that they agree. The getters and setters are written out by hand, so
 * Lombok's @Data adds only what is missing, such as equals, hashCode and toString over all fields.
 * MyBatis-Plus maps the class through @TableName and treats is_valid as the logical-delete column,
 * so its deletes update that column instead of removing the row and its generated queries skip
 * such rows.
 */
package cn.belrilia.rho.modules.sys.entity.x;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 小时数据表
 *
 * @TableName x_position_device_data_statistics
 */
@TableName(value ="x_position_device_data_statistics")
@Data
public class XPositionDeviceDataStatistics implements Serializable {
    /**
     * Kept fixed so the serialized form keeps the same ID when the class is recompiled; after an
     * incompatible field change, old serialized copies may fail to read.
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
     * 地图id
     */
    private String mapId;

    /**
     * 日期
     */
    private LocalDate detectionDate;

    /**
     * 小时编号
     */
    private Integer hourSlotNumber;

    /**
     * 时间段开始时间
     */
    private LocalDateTime slotStartTime;

    /**
     * 时间段结束时间
     */
    private LocalDateTime slotEndTime;

    /**
     * 状态
     */
    private Byte status;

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
        // There is no @TableId annotation, so MyBatis-Plus falls back to this field, named id, as
        // the primary key.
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
     * 地图id
     */
    public String getMapId() {
        return mapId;
    }

    /**
     * 日期
     */
    public LocalDate getDetectionDate() {
        return detectionDate;
    }

    /**
     * 小时编号
     */
    public Integer getHourSlotNumber() {
        return hourSlotNumber;
    }

    /**
     * 时间段开始时间
     */
    public LocalDateTime getSlotStartTime() {
        return slotStartTime;
    }

    /**
     * 时间段结束时间
     */
    public LocalDateTime getSlotEndTime() {
        return slotEndTime;
    }

    /**
     * 状态
     */
    public Byte getStatus() {
        // No status code is read or checked here; any Byte, including null, is stored as given.
        return status;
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
        // The field keeps its underscore, so the property and accessor names are is_valid too;
        // renaming the field renames these accessors.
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
     * 地图id
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /**
     * 日期
     */
    public void setDetectionDate(LocalDate detectionDate) {
        this.detectionDate = detectionDate;
    }

    /**
     * 小时编号
     */
    public void setHourSlotNumber(Integer hourSlotNumber) {
        this.hourSlotNumber = hourSlotNumber;
    }

    /**
     * 时间段开始时间
     */
    public void setSlotStartTime(LocalDateTime slotStartTime) {
        // Neither time setter checks that start comes before end, or that the span matches
        // hourSlotNumber; callers must keep the three consistent.
        this.slotStartTime = slotStartTime;
    }

    /**
     * 时间段结束时间
     */
    public void setSlotEndTime(LocalDateTime slotEndTime) {
        this.slotEndTime = slotEndTime;
    }

    /**
     * 状态
     */
    public void setStatus(Byte status) {
        this.status = status;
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
        // Callers normally leave this to MyBatis-Plus, whose logical delete writes the configured
        // deleted value into this column.
        this.is_valid = is_valid;
    }

}
