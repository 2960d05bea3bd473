/*
 * Holds one unit's row of home-page statistics: ids, leaders and their phones, classification
 * codes paired with display names, and yearly inspection and hazard counts. Lombok @Data generates
 * accessors, equals, hashCode and toString, and the class has no logic of its own.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 统计1的结果
 */
@Data
public class HomeData1 implements Serializable {
    private static final long serialVersionUID = -1L;

    private Long id;                            // 单位id
    private Long raManagerId;                            // 负责人ID
    /**
     * Both leaders' name and phone fields carry desensitization markers of matching type for the
     * framework's sensitive-data handling.
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String mainLeaderName;        // 主要负责人
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String mainLeaderTel;            // 主要负责人电话
    @Desensitization(type = DesensitizationType.NAME)
    private String raManagerName;        // 分管负责人
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String raManagerTel;            // 分管负责人电话
    private String creditCode;            // 统一社会信用代码
    private String name;            // 单位名称
    private Integer isMain;            // 是否主要隐患排查人 0否1是
    private String fullAddress;        // 详细地址
    /**
     * Each numeric code here has a paired name string for display.
     */
    private Integer type;            // 单位性质,
    private String  typeName;        //单位类型名称
    private Integer unitLevel;        // 单位级别
    private String  unitLevelName; //单位级别名称
    private Integer businessType;    // 所属行名  0 不限   1  国民经济行业  2 安全生产行业（对应国民经济行业）
    private String  businessTypeName;    // 所属行名称
    /**
     * Counts are wrapper Integers, so null is possible apart from zero.
     */
    private Integer superviseTimes;        // 近一年检查次数
    private Integer enforcementTimes;        // 近一年执法次数
    private Integer diseaseAddNum;        // 新隐患数量
    private Integer diseaseNum;            // 隐患数量
}
