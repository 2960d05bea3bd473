package cn.belrilia.rho.core.framework.model;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;

/**
 * Result of a Layui table: code 0, message, total count and the rows of the page.
 */
@Data
public class LayuiGridData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code = 0;

    private String msg = "";

    private Long count = 0L;

    private List<T> data = new ArrayList<>();

    public LayuiGridData() {
    }

    /**
     * From the result of a PageHelper query (a {@link Page}, whose total is taken); a plain list
     * counts its own size; null gives an empty table.
     *
     * @param list  the rows
     * @param param the paging parameter of the query
     */
    public LayuiGridData(List<T> list, Object param) {
        if (list == null) {
            return;
        }
        this.count = list instanceof Page ? ((Page<T>) list).getTotal() : list.size();
        this.data = new ArrayList<>(list);
    }

    public LayuiGridData(PageInfo<T> pageInfo) {
        if (pageInfo == null) {
            return;
        }
        this.count = pageInfo.getTotal();
        if (pageInfo.getList() != null) {
            this.data = new ArrayList<>(pageInfo.getList());
        }
    }

    /**
     * Pages the whole list in memory.
     *
     * @param list  all rows
     * @param page  page number, from 1
     * @param limit rows per page
     */
    public LayuiGridData(List<T> list, Integer page, Integer limit) {
        if (list == null) {
            return;
        }
        this.count = (long) list.size();
        int from = (Math.max(page == null ? 1 : page, 1) - 1) * (limit == null ? list.size() : limit);
        int to = limit == null ? list.size() : (int) Math.min((long) from + limit, list.size());
        this.data = from >= list.size() || to <= from ? new ArrayList<>() : new ArrayList<>(list.subList(from, to));
    }

    public List<T> getData() {
        return data == null ? Collections.emptyList() : data;
    }
}
