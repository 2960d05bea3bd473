package cn.belrilia.common.framework.jqgrid;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Result of a jqGrid table: current page, page count, row count and the rows.
 */
@Data
public class JqGridData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前页
     */
    private Integer page;

    /**
     * 总页数
     */
    private Integer total;

    /**
     * 总记录数
     */
    private Long records;

    /**
     * 当前页数据
     */
    private List<T> rows;
}
