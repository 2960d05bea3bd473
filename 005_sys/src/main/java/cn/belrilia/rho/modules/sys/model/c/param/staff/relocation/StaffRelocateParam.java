/*
 * Holds one staff record id together with a beCid and a toCid, and StaffRelocateBatchParam carries
 * a list of these.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff.relocation;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffRelocateParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long staffBaseInfoId;

    private Long beCid;

    private Long toCid;
}
