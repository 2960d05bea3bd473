/*
 * Row of a_statistic_login holding the two login counts described on its fields; its other columns
 * come from BaseEntity.
 */
package cn.belrilia.rho.modules.sys.entity.a;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 统计：账号活跃度
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("a_statistic_login")
public class AStatisticLogin extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Under ASSIGN_ID, MyBatis-Plus fills a null id with a generated number on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 账号数（至当日有登录记录的账号）
     */
    private Integer userNum;

    /**
     * 活跃账号数（当日登录的账号）
     */
    private Integer activeUserNum;
}
