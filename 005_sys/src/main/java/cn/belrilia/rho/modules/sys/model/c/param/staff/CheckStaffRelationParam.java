/*
 * Pairs a company ID with a staff base record ID. Lombok adds a no-argument constructor and one
 * that takes cid and then staffBaseInfoId, in declaration order.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * desc: 查看员工关联的任务参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckStaffRelationParam implements Serializable {

    private static final long serialVersionUID = 2050729219630673438L;
    public Long cid;
    public Long staffBaseInfoId;

}
