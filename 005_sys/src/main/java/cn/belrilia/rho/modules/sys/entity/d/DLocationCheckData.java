/*
 * Maps one row of table d_location_check_data through MyBatis-Plus, holding a location's check
 * result. Lombok supplies the accessors, and its equality includes the BaseEntity fields.
 */
package cn.belrilia.rho.modules.sys.entity.d;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("d_location_check_data")
public class DLocationCheckData extends BaseEntity {

	private static final long serialVersionUID = -4271211910905302812L;

	/**
	 * As with the device entity, a null id is filled at insert by MyBatis-Plus's ASSIGN_ID
	 * generator.
	 */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id;

	private Long cid;

	private Long checkId;

	private String hospital;

	private String hospitalCode;

	private Long locationId;

	private String locationName;

	private String companyBranch;

	private Integer checkResult;

	private Date checkTime;

	private Integer sourceFrom;

}
