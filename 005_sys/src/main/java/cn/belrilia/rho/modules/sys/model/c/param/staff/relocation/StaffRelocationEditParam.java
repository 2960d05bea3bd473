/*
 * Same fields as StaffRelocateParam plus an id, with Lombok @Data generating the accessors,
 * equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff.relocation;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员调动新增/修改表单提交参数
 */
@Data
public class StaffRelocationEditParam implements Serializable {
	private static final long serialVersionUID = 4514491321103203256L;

	private Long id;

    private Long staffBaseInfoId;

    private Long beCid;

    private Long toCid;
}
