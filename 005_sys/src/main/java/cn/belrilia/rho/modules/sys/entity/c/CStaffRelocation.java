/*
 * Records one staff transfer in c_staff_relocation: the staff record that moved, the unit it left
 * (beCid) and the unit it joined (toCid). Chained Lombok setters let a row be built in one
 * expression.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 人员流转表
 *
 */
@Data
@Accessors(chain = true)
@TableName("c_staff_relocation")
public class CStaffRelocation extends BaseEntity implements Serializable {
	
	private static final long serialVersionUID = 1075204378441508269L;

	/**
	 * With ASSIGN_ID, MyBatis-Plus generates this id in the application before insert.
	 */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id;

	/**
	 * 员工Id
	 */
	private Long staffBaseInfoId;

	/**
	 * 转出单位ID
	 */
	private Long beCid;

	/**
	 * 转入单位ID
	 */
	private Long toCid;
	
}
