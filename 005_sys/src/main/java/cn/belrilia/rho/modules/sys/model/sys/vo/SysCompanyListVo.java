/*
 * Carries one row of a company listing: charge code, company and branch ids and names, work group
 * count, state and main flag, on top of the fields it inherits from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code include the fields inherited from PageParam, because callSuper is true.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyListVo extends PageParam {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司收费编码
     */
    private String medicalNucode;

    /**
     * 公司Id
     */
    private Long hospitalId;

    /**
     * 公司名称
     */
    private String hospitalName;

    /**
     * 子公司Id
     */
    private Long branchCid;

    /**
     * 子公司名称
     */
    private String branchName;

    /**
     * 探伤工作组数量
     */
    private Integer machineRoomCount;

    /**
     * 状态
     */
    private Integer state;

    /**
     * 是否主公司
     */
    private Integer isMain;


}
