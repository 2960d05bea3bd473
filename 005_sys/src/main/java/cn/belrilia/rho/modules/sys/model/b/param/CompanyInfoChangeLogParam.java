/*
 * Paged query parameters for company change logs, with chained setters, where the fields to query
 * may arrive as a list or as one comma-separated string.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class CompanyInfoChangeLogParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 查询字段值
     */
    private String fieldValues;

    /**
     * 查询字段列表
     */
    private List<String> fieldValuesList;

    /**
     * 列表为空时，按逗号拆分 fieldValues 得到字段列表
     */
    public List<String> getFieldValuesList() {
        // A non-empty list wins; otherwise a non-empty string such as "name,address" is split into
        // ["name", "address"]; with neither, the stored list is returned as it is, null or empty.
        if (CollUtil.isNotEmpty(this.fieldValuesList)) {
            return fieldValuesList;
        } else {
            if (StrUtil.isNotEmpty(this.fieldValues)){
                return StrUtil.split(this.fieldValues, ",");
            }
            return fieldValuesList;
        }
    }
}
