/*
 * Holds the two inputs of the name conflict check: the unit id in cid and the name to compare
 * against.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import java.io.Serializable;

import lombok.Data;

/**
 * 新增管理员 校验名字是否冲突 参数
 */
@Data
public class CheckNameParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id（人员服务直接读取此字段）
     */
    public Long cid;

    /**
     * 姓名
     */
    private String name;
}
