/*
 * Maps one row of d_location_check with the same field layout as the device check entity, but here
 * the institution is the one that performed the nucleic-acid test. Lombok supplies the accessors,
 * a no-arg constructor, and equals/hashCode that include BaseEntity's fields.
 */
package cn.belrilia.rho.modules.sys.entity.d;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * <p>
 * d_location_check
 * </p>
 *
 */

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@TableName("d_location_check")
public class DLocationCheck extends BaseEntity {

    /**
     * The value is fixed at 1, so editing the fields does not by itself change the serialization
     * version.
     */
    private static final long serialVersionUID=1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    private Long cid;
    /**
     * 采集单位名称
     */
    private String orgName;
    /**
     * 采集单位统一信用代码
     */
    private String orgCode;
    /**
     * 核酸检测机构名称
     */
    private String hospital;
    /**
     * 融合检测机构统一信用代码
     */
    private String hospitalCode;
    /**
     * 检测类型
     */
    private Integer type;
    /**
     * 检测时间
     */
    private Date checkTime;
    /**
     * 报告编号
     */
    private String reportNo;
    /**
     * 报告文件地址
     */
    private String reportUrl;
    /**
     * 数据来源
     */
    private Integer sourceFrom;

}
