/*
 * Checks the three ways LayuiGridData is built: by paging a full list in memory, by wrapping a
 * PageHelper Page, and by wrapping a PageInfo. In every case the count is the overall total, not
 * the size of the current page.
 */
package cn.belrilia.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class LayuiGridDataTest {

    private final List<Integer> all = IntStream.rangeClosed(1, 25).boxed().toList();

    @Test
    void pagesListInMemory() {
        // Page 3 of size 10 takes indices 20 to 24, which hold the values 21 to 25. Code 0 is
        // expected on success.
        LayuiGridData<Integer> third = new LayuiGridData<>(all, 3, 10);
        assertEquals(0, third.getCode());
        assertEquals(25L, third.getCount());
        assertEquals(List.of(21, 22, 23, 24, 25), third.getData());

        assertEquals(List.of(1, 2, 3), new LayuiGridData<>(all, 1, 3).getData());
        // Page 4 would start at index 30, past the end. The result is an empty list rather than an
        // exception, and the count stays 25.
        assertTrue(new LayuiGridData<>(all, 4, 10).getData().isEmpty());
        assertEquals(25L, new LayuiGridData<>(all, 4, 10).getCount());
    }

    @Test
    void takesTotalOfPageHelperPage() {
        Page<String> page = new Page<>(2, 2);
        page.setTotal(42);
        page.add("c");
        page.add("d");
        // The count comes from the Page's total of 42, not from its two elements. The data is
        // copied into a plain ArrayList instead of returning the Page object itself.
        LayuiGridData<String> data = new LayuiGridData<>(page, new PageParam());
        assertEquals(42L, data.getCount());
        assertEquals(List.of("c", "d"), data.getData());
        assertEquals(ArrayList.class, data.getData().getClass());

        // A null page gives a count of 0 and an empty list.
        LayuiGridData<String> empty = new LayuiGridData<>(null, new PageParam());
        assertEquals(0L, empty.getCount());
        assertTrue(empty.getData().isEmpty());
    }

    @Test
    void takesTotalOfPageInfo() {
        Page<String> page = new Page<>(1, 10);
        page.setTotal(7);
        page.add("a");
        // The count again follows the total of 7, not the single element.
        LayuiGridData<String> data = new LayuiGridData<>(new PageInfo<>(page));
        assertEquals(7L, data.getCount());
        assertEquals(List.of("a"), data.getData());
    }
}
