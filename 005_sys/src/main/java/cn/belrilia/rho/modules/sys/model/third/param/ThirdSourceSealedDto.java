/*
 * Holds two readings, a measurement date, a production date and a person in charge as a
 * serializable value object. Lombok generates its accessors.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 第三方-封口查询参数
 * </p>
 *
 */
@Data
public class ThirdSourceSealedDto implements Serializable {

    /**
     * Pinned serialization version, so saved forms stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = -487653473085455603L;

    /**
     * 数据1
     */
    private Float data1;

    /**
     * 数据2
     */
    private Integer data2;

    /**
     * 测量日期
     */
    private Date measurementDate;

    /**
     * 生产日期
     */
    private Date productionDate;

    /**
     * 负责人
     */
    private String personInCharge;
}
