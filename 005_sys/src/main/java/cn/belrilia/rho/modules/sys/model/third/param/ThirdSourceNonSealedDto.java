/*
 * Holds a physical state, four numeric readings mixing Float and Integer, and a person in charge
 * as a serializable value object. Lombok generates its accessors.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdSourceNonSealedDto implements Serializable {

    private static final long serialVersionUID = -2288656407681199015L;

    /**
     * 物理状态
     */
    private Integer physicalState;

    /**
     * 数据1
     */
    private Float data1;

    /**
     * 数据2
     */
    private Integer data2;

    /**
     * 数据3
     */
    private Float data3;

    /**
     * 数据4
     */
    private Integer data4;

    /**
     * 负责人
     */
    private String personInCharge;
}
