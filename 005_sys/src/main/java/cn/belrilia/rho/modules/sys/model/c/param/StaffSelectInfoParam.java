/*
 * Picks existing staff by ID card number when adding; cid doubles as the rate-limit key, so
 * requests are throttled per unit.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 新增人员时按身份证号选择已有人员 参数
 */
@Data
public class StaffSelectInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id（请求限流的键）
     */
    private Long cid;

    /**
     * 身份证号
     */
    private String idCard;
}
