/*
 * Maps one row of table d_device_check_data through MyBatis-Plus, holding one device's check
 * result. Lombok generates the accessors, and its equals and hashCode include the BaseEntity
 * fields.
 */
package cn.belrilia.rho.modules.sys.entity.d;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("d_device_check_data")
public class DDeviceCheckData extends BaseEntity {

	private static final long serialVersionUID = 1974834377282853838L;

	/**
	 * If id is null at insert, MyBatis-Plus fills it with a generated value (ASSIGN_ID strategy).
	 */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id;

	private Long cid;

	private Long checkId;

	private Long deviceId;

	/**
	 * Not a column, so it is skipped on insert and never filled by a select; the caller must set
	 * it.
	 */
	@TableField(exist = false)
	private Integer deviceType;

	private String hospital;

	private String hospitalCode;

	private String deviceName;

	private String typeNo;

	private String factoryNo;

	private String location;

	private Integer checkResult;

	private Date checkTime;

	private Integer sourceFrom;

}
