/*
 * Summarizes a unit's radiation equipment: ray-device counts per use, daily and yearly maximum
 * operating amounts for unsealed isotopes kept as strings, workplace counts by grade, and two
 * lists of sealed-source rows that share one detail type. Ints start at zero, while strings and
 * lists stay null until set. @Data generates accessors, equals, hashCode and toString over every
 * field. The suffixed num5_1, num5_2, num6_1 and num6_2 fields carry no ApiModelProperty, so
 * Swagger shows them without a description.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 放射装置
 */
@Data
public class HomeData42 implements Serializable {
    /**
     * This is the same fixed version as the other home beans, and changing it breaks reading of
     * older serialized data.
     */
    private static final long serialVersionUID = -1L;

    /**
     * 射线装置：放射诊疗/台
     */
    @ApiModelProperty("射线装置：放射诊疗/台")
    private int num1;
    /**
     * 射线装置：核医学/台
     */
    @ApiModelProperty("射线装置：核医学/台")
    private int num2;
    /**
     * 射线装置：介入放射诊疗/台
     */
    @ApiModelProperty("射线装置：介入放射诊疗/台")
    private int num3;
    /**
     * 射线装置：x射线影像/台
     */
    @ApiModelProperty("射线装置：x射线影像/台")
    private int num4;
    /**
     * 非密封性放射性同位素：最大等效日操作量 / Bq
     */
    @ApiModelProperty("非密封性放射性同位素：最大等效日操作量/Bq")
    private String num5;
    /**
     * 非密封性放射性同位素：最大等效日操作量 / Bq
     */
    private String num5_1;
    /**
     * 非密封性放射性同位素：最大等效日操作量 / Bq
     */
    private String num5_2;
    /**
     * 非密封性放射性同位素：最大等效年操作量 / Bq
     */
    @ApiModelProperty("非密封性放射性同位素：最大等效年操作量/Bq")
    private String num6;
    /**
     * 非密封性放射性同位素：最大等效年操作量 / Bq
     */
    private String num6_1;
    /**
     * 非密封性放射性同位素：最大等效年操作量 / Bq
     */
    private String num6_2;
    /**
     * 非密封性放射性同位素：甲级工作场所 / 个
     */
    @ApiModelProperty("非密封性放射性同位素：甲级工作场所/个")
    private int num7;
    /**
     * 非密封性放射性同位素：乙级工作场所 / 个
     */
    @ApiModelProperty("非密封性放射性同位素：乙级工作场所/个")
    private int num8;
    /**
     * 非密封性放射性同位素：丙级工作场所 / 个
     */
    @ApiModelProperty("非密封性放射性同位素：丙级工作场所/个")
    private int num9;
    /**
     * 密封源
     */
    @ApiModelProperty("密封源")
    private List<HomeData42Detail1> sealedSources;

    /**
     * 含密封源装置
     */
    @ApiModelProperty("含密封源装置")
    private List<HomeData42Detail1> sealedSourceDevices;
}
