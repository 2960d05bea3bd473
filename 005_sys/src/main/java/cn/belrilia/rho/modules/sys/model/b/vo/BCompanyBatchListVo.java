/*
 * Lists one filing entry for a main or branch unit: unit id, branch name, main unit name and an
 * isMain flag. Lombok supplies the accessors and chained setters.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 主副单位备案信息对象
 */
@Data
@Accessors(chain = true)
public class BCompanyBatchListVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 *主副单位id
	 */
	private Long cid;

	/**
	 *主副单位分支机构名称
	 */
	private String branchName;

	/**
	 *主副单位主单位名称
	 */
	private String mainName;

	/**
	 * 是否是主单位：0-否；1-是
	 */
	private Integer isMain;


}
