/*
 * Holds one staff base record ID and a list of such IDs as a serializable parameter. Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 基础信息管理错误维护顶部数据展示
 */
@Data
public class BStaffErrorMaintenanceParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 基础员工信息ID
     */
    private Long sbId;

    /**
     * 基础员工信息ID list
     */
    private List<Long> sbIdList;
}
