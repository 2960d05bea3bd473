/*
 * Maps one row of the d_device_check table as a MyBatis-Plus entity. Each row is a test record:
 * the collecting organisation, the requesting medical institution, the test type and time, and the
 * report number and file location. Lombok generates the accessors and a no-arg constructor, and
 * equality also compares the fields inherited from BaseEntity.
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

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@TableName("d_device_check")
public class DDeviceCheck extends BaseEntity {
    private static final long serialVersionUID=-8663238138511272833L;
    /**
     * If id is null at insert, MyBatis-Plus assigns a generated numeric ID before writing the row.
     */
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
     * 申请医疗机构名称
     */
    private String hospital;
    /**
     * 申请医疗机构统一信用代码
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
