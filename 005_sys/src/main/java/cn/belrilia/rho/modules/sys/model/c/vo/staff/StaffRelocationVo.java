/*
 * Serializable staff transfer list item that declares no fields of its own.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员调动 列表项（CStaffRelocationServiceImpl#getList 尚未实现，未读取任何字段）
 */
@Data
public class StaffRelocationVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
