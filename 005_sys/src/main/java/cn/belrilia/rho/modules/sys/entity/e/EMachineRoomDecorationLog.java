/*
 * Maps e_machine_room_decoration_log, one decoration entry per row for the machine room given by
 * rid. Each entry holds the operator as text, a java.util.Date date and the content.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 机房装修记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_machine_room_decoration_log")
public class EMachineRoomDecorationLog extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus fills a null id on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 机房id
     */
    private Long rid;

    /**
     * 操作人
     */
    private String operator;

    /**
     * 装修日期
     */
    private Date decorationDate;

    /**
     * 装修内容
     */
    private String content;
}
