/*
 * Paging request of a Layui table: page counts from 1, limit defaults to ten rows, and count says
 * whether the total is queried.
 */
package cn.belrilia.rho.core.framework.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Paging parameter of a Layui table.
 */
@Data
public class LayuiGridParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("页码")
    private int page = 1;

    @ApiModelProperty("每页条数")
    private int limit = 10;

    @ApiModelProperty("是否查询总数")
    private Boolean count = true;
}
