/*
 * Carries one public staff base record ID, sbId, and Lombok @Data still generates a getter and
 * setter for it.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import java.io.Serializable;

import lombok.Data;

/**
 * desc: 处理身份证不合法，退休转正式验证，是否董事验证参数
 */
@Data
public class IdCardTypeDealParam implements Serializable {


    private static final long serialVersionUID = 1276244284606790157L;

    /**
     * 员工信息
     */
    public Long sbId;

}
