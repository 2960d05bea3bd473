/*
 * Carries one staff member's warning and flag codes as a Serializable bean that MyBatis-Plus maps
 * to the c_statistic table, with Lombok generating accessors, equals, hashCode and toString. Each
 * warning is an Integer code whose meanings are listed in its field comment, so a null value stays
 * distinct from code 0. Chained setters let a caller build it in one expression: new
 * CStatisticVo().setStaffId(1L).setCertWarning(1) returns the same instance with both fields set.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * （计量）人员统计信息
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("c_statistic")
public class CStatisticVo implements Serializable {

    /**
     * Pinned to 1 so the serialized version does not shift when warning fields are added or
     * removed, which lets instances serialized earlier still be read.
     */
    private static final long serialVersionUID = 1L;

    // =============================================== 主键 ===============================================

    /**
     * 主键
     */
    private Long id;

    /**
     * 制证机构主键
     */
    private Long cid;

    /**
     * 人员主键
     */
    private Long staffId;

    /**
     * 基本信息主键
     */
    private Long staffBaseInfoId;

    // =============================================== 人员报警相关 ===============================================

    /**
     * 证书报警信息 0:不存在,1:正常,2:证书失效,3:证书即将过期,4:证书已过期
     */
    private Integer certWarning;

    /**
     * 体检报警信息 0:正常,1:体检失效,2:体检即将过期,3:体检已过期
     */
    private Integer healthWarning;

    /**
     * 剂量报警信息 0:正常,1：季度累计剂量情况,2：年度累计剂量情况,3：单次剂量情况📛
     */
    private Integer doseWarning;

    /**
     * 大剂量报警信息 0:正常,1:100毫希弗-450毫希沃,2:450毫希弗-2000毫希弗,3:2000毫西沃-20000毫希沃,4:20000毫希沃以上
     */
    private Integer bigDoseWarning;

    /**
     * 较大年累计剂量情况相关
     * 0:正常
     * 1:5毫希弗-15毫希沃,
     * 2:15毫希弗-20毫希沃,
     * 3:20毫希沃-150毫希沃,
     * 4:150毫希沃-250毫希沃,
     * 5:250毫希弗以上
     */
    private Integer bigYearDoseWarning;

    /**
     * 培训信息 0:正常,1:培训失效,2:培训即将过期,3:培训已过期,4-10:其他
     */
    private Integer trainingWarning;

    /**
     * 职业禁忌证🔖
     */
    private Integer ifOccContraindication;

    /**
     * 职业病🔖
     */
    private Integer ifOccDisease;

    /**
     * 疑似职业病🔖
     */
    private Integer ifOccDiseasePossible;

    /**
     * 辐射工作责任人🔖
     */
    private Integer ifRaManager;

}
