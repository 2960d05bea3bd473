/*
 * Maps one row of the supervision_exe_law_info table to a MyBatis-Plus entity holding a company's
 * supervision and enforcement record. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.rho.modules.sys.entity.s;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@TableName("supervision_exe_law_info")
public class SupervisionExeLawInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates a numeric id on insert when this field is null, so
     * callers need not set it.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private Long cid;

    private String compName;

    private Long mainCid;

    private String compMainName;

    private String creditCode;

    private String busAddr;

    /**
     * Stored as text, unlike closedDate and the other Date fields, so this value is not parsed as
     * a date on read or write.
     */
    private String recordDate;

    private String ay;

    private String rOrgname;

    private String supervisionPerson1;

    private String supervisionPerson2;

    private String punishimentprocedure;

    private String disciplineSource;

    private Date closedDate;

    private String deside;

    private String actualPenalty;

    private String closedStatus;

    private String result;

    private String punishmentBasis;

    private Date sourceUpdateTime;

    private Date sourceCreateTime;

    private String sourceId;

    private Date createDate;

    private Date updateDate;

}
