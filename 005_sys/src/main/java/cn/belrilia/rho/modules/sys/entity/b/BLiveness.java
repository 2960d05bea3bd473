/*
 * Maps b_liveness, a named activity figure of a company whose type picks the daily or the yearly
 * maximum operation amount. data1 and data2 are free text, and changeResult is documented as
 * holding the pair data1,data2 as one string.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单位活度（非密封型放射性同位素操作量等）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_liveness")
public class BLiveness extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus assigns this id on insert under ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 名称
     */
    private String name;

    /**
     * 类型：1-最大等效日操作量；2-最大等效年操作量
     */
    private Integer type;

    /**
     * 数据1
     */
    private String data1;

    /**
     * 数据2
     */
    private String data2;

    /**
     * 变更结果（data1,data2）
     */
    private String changeResult;
}
