/*
 * Add-or-edit payload for an activity record of a unit, holding two free-text values, data1 and
 * data2, whose meaning follows type.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 活跃度基本信息 新增/编辑 参数
 */
@Data
public class BLivenessEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 名称
     */
    private String name;

    private String data1;

    private String data2;

    /**
     * 类型：1-非密封型放射性同位素最大等效日操作量；2-非密封型放射性同位素最大等效年操作量
     */
    private Integer type;
}
