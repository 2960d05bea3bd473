/*
 * Serializable search criteria for risk lookups by year, institution, business and sub-business,
 * type, category and post type or subtype, plus a data-generation flag. Every field is a boxed
 * type with no initializer, so unset criteria stay null.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SearchRiskParam implements Serializable {
    /**
     * Keeping this value fixed keeps previously serialized instances readable.
     */
    private static final long serialVersionUID = -2806425095410388664L;

    private Integer year;
    /**
     * 机构号
     */
    private Long cid;
    private Long businessId;
    private Long subBusinessId;
    private Integer type;
    /**
     * 风险类别
     */
    private Integer category;
    /**
     * 岗位类型
     */
    private Integer postType;
    /**
     * 岗位子类型
     */
    private Integer postSubType;

    /**
     * 是否根据数据生成矩阵
     */
    private Integer isGenerateByData;

}
