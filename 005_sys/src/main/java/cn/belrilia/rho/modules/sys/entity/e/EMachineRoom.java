/*
 * Maps one row of table e_machine_room, a machine room with its name, room code and serial number.
 * It records the cid and address row it belongs to. Integer codes hold its reporting flag, warning
 * level, enable, license, running and push states, and two string fields hold external ids.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode also call the BaseEntity versions. Only level carries updateStrategy ALWAYS,
 * so a MyBatis-Plus update writes it even when it is null, which clears a stored warning level.
 * Under the default strategy, other null fields are left out of the update.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_machine_room")
public class EMachineRoom extends BaseEntity implements Serializable {
    @Serial
    private static final long serialVersionUID = 546693835053227893L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 对应acd_cid.cid
     */
    private Long cid;

    /**
     * 对应e_addr_info.id
     */
    private Long addrId;

    /**
     * 机房名字
     */
    private String name;

    /**
     * 机房编号
     */
    private String roomCode;

    /**
     * 流水号
     */
    private Integer serialNo;

    /**
     * 机房是否可上报（0：否，1：是，默认：1）
     */
    private Integer isOnboard;

    /**
     * 预警等级
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private Integer level;

    /**
     * 启用状态：0未启用，1启用
     */
    private Integer enableStatus;

    /**
     * 授权状态 1全部授权，2部分授权，3无授权
     */
    private Integer licenseStatus;


    /**
     * 全部授权、部分授权类型
     */
    private Integer licenseStatusType;

    /**
     * 运行状态，0 正常；1 告警。
     */
    private Integer warningStatus;
    /**
     * 项目来源
     */
    private Integer dataSource;

    /**
     * 会议室id
     */
    private String zwyId;

    /**
     * 推送状态(0:成功)
     */
    private Integer wandaPushState;


    /**
     * 会议室id
     */
    @TableField("out_id")
    private String outId;
}
