package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * @Classname CDoseQueryParam
 */
@Data
public class CDoseQueryParam extends PageParam {

    /**
     * 受照机构id
     */
    private Long baseId;

    /**
     * 受照类型
     */
    private Integer type;

    /**
     * 是否超法规剂量告知
     */
    private Boolean isBigDose;

    /**
     * 调查状态
     */
    private Integer investigateStatus;

    /**
     * 处置状态
     */
    private Integer dealStatus;
    /**
     * 员工表id
     */
    private Long staffId;

    /**
     * 基础信息表id
     */
    private Long staffBaseInfoId;


    /**
     * 是否展示所有员工信息
     */
    private Integer showAllInfo;

    /**
     * 是否只展示历史员工
     */
    private Integer onlyHistoryStaffInfo;

    /**
     * 最新的岗离职时间
     */
    private LocalDateTime newestPostDepartureTime;

}
