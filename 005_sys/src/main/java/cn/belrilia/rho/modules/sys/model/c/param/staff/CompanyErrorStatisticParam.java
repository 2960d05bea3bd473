/*
 * Request parameter that adds an area name, a show-all flag and a list of area IDs to what it
 * inherits from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this, so calls can be chained. showAllType starts at 0 when it is not set. The
 * generated equals and hashCode compare only the fields declared here, not PageParam's.
 */
@Data
@Accessors(chain = true)
public class CompanyErrorStatisticParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1850340004771734780L;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 是否查看所有员工
     */
    private Integer showAllType = 0;

    /**
     * 区域ID列表
     */
    List<Long> areaIdList;
}
