/*
 * Paging query parameters for staff change log lookups that accept record IDs and field values
 * either as lists or as comma-separated strings. Each getter uses its list when that list is
 * non-empty and otherwise parses the matching string.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
public class StaffChangeLogParam extends PageParam implements Serializable {

    private static final long serialVersionUID = -1L;

    private String dataIdsStr;

    private List<Long> dataIds;

    /**
     * Preset to the two staff tables, so callers get both unless they replace the list.
     */
    private List<String> tableNames = CollUtil.toList("c_staff_base_info", "c_staff");

    private List<String> fieldValues;

    private String fieldValuesStr;

    /**
     * 未直接设置时，由逗号分隔的 dataIdsStr 解析
     */
    public List<Long> getDataIds() {
        if (CollUtil.isEmpty(dataIds) && StrUtil.isNotEmpty(dataIdsStr)) {
            // For example, "3,17" gives [3, 17]. A non-numeric piece makes Long.valueOf throw
            // NumberFormatException, and the parsed list is rebuilt on every call rather than
            // stored.
            return StrUtil.split(dataIdsStr, ",")
                    .stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
        }
        return this.dataIds;
    }

    /**
     * 未直接设置时，由逗号分隔的 fieldValuesStr 解析
     */
    public List<String> getFieldValues() {
        if (CollUtil.isEmpty(fieldValues) && StrUtil.isNotEmpty(fieldValuesStr)) {
            // For example, "a,b" gives [a, b].
            return StrUtil.split(fieldValuesStr, ",");
        }
        return this.fieldValues;
    }
}
