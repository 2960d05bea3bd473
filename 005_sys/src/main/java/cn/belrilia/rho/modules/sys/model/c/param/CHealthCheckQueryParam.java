package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 体检信息查询参数
 */
@Data
public class CHealthCheckQueryParam extends PageParam {
    /**
     * 机构主健康体检表 base id
     */
    private Long baseId;

    /**
     * 统一信用代码
     */
    private String creditCode;

    /**
     * 受检人id
     */
    private Long staffId;

    /**
     * 受检人主体信息表 base id
     */
    private Long staffBaseInfoId;

    /**
     * 体检类型
     */
    private Integer checkType;

    /**
     * 身体检查类型
     */
    private Integer bodyCheckType;

    /**
     * 年
     */
    private Integer year;

    /**
     * 是否有疑似疾病
     */
    private Boolean hasSuspectedDisease;

    /**
     * 是否有禁忌症
     */
    private Boolean hasContraindication;

    /**
     * 是否需要复查
     */
    private Boolean hasRecheck;

    /**
     * 显示全部信息
     */
    private Integer showAllInfo;

    /**
     * 离岗后入职查询历史信息
     */
    private Integer onlyHistoryStaffInfo;

    /**
     * 最新离岗时间
     */
    private LocalDateTime newestPostDepartureTime;

}
