package cn.belrilia.core.framework.model;

import cn.belrilia.rho.core.framework.model.PageParam;

import cn.hutool.core.util.StrUtil;

import io.swagger.annotations.ApiModelProperty;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Paging parameter of a list that can also be exported with the columns the user chose.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HeadPageParam extends PageParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("导出表头，逗号分隔（每项可为 表头|字段）")
    private String head;

    /**
     * The export head: one column per item of {@link #head}; null when no head was given, so the
     * head of the row class is used.
     */
    public List<List<String>> headField() {
        if (StrUtil.isBlank(head)) {
            return null;
        }
        return StrUtil.split(head, ',').stream()
                .map(str -> StrUtil.subBefore(str, "|", false).trim())
                .filter(StrUtil::isNotEmpty)
                .map(Collections::singletonList)
                .collect(Collectors.toList());
    }
}
