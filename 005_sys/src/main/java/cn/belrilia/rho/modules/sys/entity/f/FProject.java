/*
 * Maps f_project, a three-simultaneity project for one device of a hospital. A row holds the
 * hospital name, branch and address, the device name, id and number, room ids and names, dates,
 * and status and type codes. deviceType, category, mobilityType and roomList are marked exist =
 * false, so MyBatis-Plus skips them on reads and writes and they stay null unless other code fills
 * them. roomId is a String documented as holding several room ids, and beginDate and finishDate
 * use java.util.Date.
 */
package cn.belrilia.rho.modules.sys.entity.f;

import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 三同时项目
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("f_project")
public class FProject extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null id is filled by MyBatis-Plus on insert under ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 医院id
     */
    private Long cid;

    /**
     * 医院名称
     */
    private String cname;

    /**
     * 院区名称
     */
    private String cbranch;

    /**
     * 医院地址
     */
    private String address;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * 机房ids
     */
    private String roomId;

    /**
     * 机房名称
     */
    private String roomName;

    /**
     * 项目开始日期
     */
    private Date beginDate;

    /**
     * 项目状态
     */
    private Integer status;

    /**
     * 项目类型
     */
    private Integer projectType;

    /**
     * 项目类型
     */
    private Integer raType;

    /**
     * 职业病危害类别
     */
    private Integer occType;

    /**
     * 竣工时间
     */
    private Date finishDate;

    /**
     * 设备类型（非数据库字段）
     */
    @TableField(exist = false)
    private Integer deviceType;

    /**
     * 设施类别（非数据库字段）
     */
    @TableField(exist = false)
    private Integer category;

    /**
     * 移动类型（非数据库字段）
     */
    @TableField(exist = false)
    private Integer mobilityType;

    /**
     * 关联机房（非数据库字段）
     */
    @TableField(exist = false)
    private List<EMachineRoomListVo> roomList;
}
