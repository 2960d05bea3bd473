/*
 * Maps one row of table c_staff_error to a MyBatis-Plus entity. Each row links a staff record
 * (staffBaseInfoId) and a cid to a set of Integer error columns, one for each checked field.
 * Lombok @Data generates the getters and setters that MyBatis-Plus uses to read and fill these
 * columns.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员数据错误表
 *
 */
@Data
@TableName("c_staff_error")
public class CStaffError extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * With IdType.AUTO, a new row leaves id null, and the database's auto-increment value is
	 * filled in on insert.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	@TableField(value = "cid")
	private Long cid;

	@TableField(value = "staff_base_info_id")
	private Long staffBaseInfoId;

	@TableField(value = "staff_type")
	private Integer staffType;

	@TableField(value = "manager_type")
	private Integer managerType;

	@TableField(value = "idcard_err")
	private Integer idcardErr;

	@TableField(value = "phone_err")
	private Integer phoneErr;

	@TableField(value = "ra_type_err")
	private Integer raTypeErr;

	@TableField(value = "post_err")
	private Integer postErr;

	@TableField(value = "post_status_err")
	private Integer postStatusErr;

	@TableField(value = "org_err")
	private Integer orgErr;

	@TableField(value = "we_err")
	private Integer weErr;

	@TableField(value = "ray_staff_time_err")
	private Integer rayStaffTimeErr;
}
