/*
 * Carries the inputs for generating risk assessment records: the year, the area, institution and
 * staff id lists, an optional fixed record time, and flags. Field initializers set the defaults: a
 * post validity of 2 years, 3 dose months, the non-post status, and both matrix flags set to 1.
 * Callers therefore override only what differs, chaining setters such as new
 * RiskMangerGenParam().setYear(y).setCidList(ids).
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 风控评估
 */
@Data
@Accessors(chain = true)
public class RiskMangerGenParam implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 年
     */
    private Integer year;

    /**
     * 三级区域id
     */
    private Long thirdLevelAreaId;

    /**
     * 岗位效用年
     */
    private Integer effectiveYear = 2;
    /**
     * 剂量有效月数
     */
    private Integer doseEffectiveMonth = 3;
    /**
     * 机构号
     */
    private List<Long> cidList;
    /**
     * 员工id
     */
    private List<Long> staffBaseInfoId;
    /**
     * 岗位状态
     */
    private Integer postStatus = PostStatusEnum.NON_POST.getValue();

    /**
     * 指定生成记录时间
     */
    private LocalDateTime specificTime;

    /**
     * 是否初始化未初始化的人员矩阵  1初始化 0不初始化
     */
    private Integer needInitAssistance = 1;
    /**
     * 是否开始创建人员矩阵
     */
    private Integer needStartAssistance = 1;
}
