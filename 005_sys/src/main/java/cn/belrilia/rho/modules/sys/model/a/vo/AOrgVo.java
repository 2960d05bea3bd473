/*
 * Serializable data holder for an organization: its own, parent and area ids, type, name, level
 * and other attributes, plus the parent unit's and area's display names.
 */
package cn.belrilia.rho.modules.sys.model.a.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AOrgVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long pid;
    private Integer orgType;
    private String name;
    private Integer level;
    private String cascadeId;
    private Long areaId;
    private Integer addType;
    private String controlRegion;
    private Boolean isDelegate;

    /**
     * 父级单位名称
     */
    private String pname;
    private String areaName;
}
