/*
 * Lists one field change record with the legal person's name and phone, before and after values
 * for the administrative director and the technical director, a batch code and the edit time.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The first six fields are public, so they can be read directly as well as through the Lombok
 * accessors.
 */
@Data
@Accessors(chain = true)
public class FieldRecordChangeListVo extends BaseEntity implements Serializable
{
	private static final long serialVersionUID = 1L;
	/** 法人名称*/
	public String legalName;
	/** 法人联系方式*/
	public String legalTel;
	/** 行政总监before value*/
	public String beforeValue1;
	/** 行政总监after value*/
	public String afterValue1;
	/** 技术总监before value*/
	public String beforeValue2;
	/** 技术总监after value*/
	public String afterValue2;
	/** 批次码*/
	private Long batchCode;
	/** 编辑时间*/
	private LocalDateTime editTime;
}
