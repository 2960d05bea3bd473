/*
 * Holds large-dose statistics: the number of people with a large dose, split into handled and
 * unhandled counts; each count may be null.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CDoseBigStatisticsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 大剂量人数
     */
    public Integer bigDoseNum;

    /**
     * 已处理
     */
    public Integer dealNum;

    /**
     * 未处理
     */
    public Integer noDealNum;

}
