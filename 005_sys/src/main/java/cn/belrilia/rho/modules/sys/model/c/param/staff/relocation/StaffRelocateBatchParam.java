/*
 * Groups several StaffRelocateParam entries into one serializable request.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff.relocation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class StaffRelocateBatchParam implements Serializable {
    private static final long serialVersionUID = 1L;

    List<StaffRelocateParam> list;
}
