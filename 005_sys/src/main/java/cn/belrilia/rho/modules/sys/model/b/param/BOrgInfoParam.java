/*
 * Serializable holder of optional organization query filters; Lombok generates accessors and
 * chainable setters returning this, and every field stays null unless set.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BOrgInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long subCid;
    private Long type2;
    private Long pid;
    private String keyword;
    private String bOrgId;
    private Boolean includeStaffNum;
    private Integer staffType;
}
