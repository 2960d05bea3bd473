package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 类 ESourceSealedDto
 *
 * 密封源的Dto
 */
@Data
public class ESourceSealedDto implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -2274414319708349558L;

	/**
	 * 主键ID
	 */
	private Long id;
	/**
	 * 设备编号
	 */
	private Long did;
	/**
	 * 核素独有编号
	 */
	private String nuclideUniqueCode;
	/**
	 * 数据字段1
	 */
	private Float data1;
	/**
	 * 数据字段2
	 */
	private Integer data2;
	/**
	 * 测量日期
	 */
	private Date measurementDate;
	/**
	 * 生产日期
	 */
	private Date productionDate;
	/**
	 * 负责人
	 */
	private String personInCharge;

}
