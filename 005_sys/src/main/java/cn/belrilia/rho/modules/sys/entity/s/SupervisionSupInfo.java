/*
 * Maps one row of the supervision_sup_info table for MyBatis-Plus, with Lombok @Data generating
 * getters, setters, equals, hashCode and toString. Each row links a main company (mainCid,
 * compMainName) to a related company (cid, compName). It keeps the source record's own id and
 * timestamps apart from this table's createDate and updateDate. On insert, ASSIGN_ID fills a
 * missing id with a generated numeric key.
 */
package cn.belrilia.rho.modules.sys.entity.s;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 监管信息表
 * </p>
 *
 */
@Data
@TableName("supervision_sup_info")
public class SupervisionSupInfo implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after recompiling, and changing it makes
     * older serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 主表cid
     */
    private Long mainCid;

    /**
     * 主表公司名称
     */
    private String compMainName;

    /**
     * 关联cid
     */
    private Long cid;

    /**
     * 公司名称
     */
    private String compName;

    /**
     * 信用代码
     */
    private String creditCode;

    /**
     * 营业状态
     */
    private String jdYyzt;

    /**
     * 监管日期
     */
    private Date supervisionDate;

    /**
     * 监管任务类型
     */
    private String taskType;

    /**
     * 监管人员1
     */
    private String supervisionPerson1;

    /**
     * 监管人员2
     */
    private String supervisionPerson2;

    /**
     * 用人单位检查结果
     */
    private String yrdwJcjg;

    private String cqxw;

    /**
     * 检查项
     */
    private String jcx;

    /**
     * 源数据-更新时间
     */
    private Date sourceUpdateTime;

    /**
     * 源数据-创建时间
     */
    private Date sourceCreateTime;

    /**
     * 入库机构名
     */
    private String rorgname;

    /**
     * 源数据id
     */
    private String sourceId;

    /**
     * 数据创建时间
     */
    private Date createDate;

    /**
     * 数据更新时间
     */
    private Date updateDate;

}
