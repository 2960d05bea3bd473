/*
 * Export parameter with a single cid, where @Accessors(chain = true) makes each setter return this
 * so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff.relocation;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 人员调动导出参数
 */
@Data
@Accessors(chain = true)
public class StaffRelocationExportParam implements Serializable {
    private static final long serialVersionUID = 8880479312391566798L;

    private Long cid;


}
