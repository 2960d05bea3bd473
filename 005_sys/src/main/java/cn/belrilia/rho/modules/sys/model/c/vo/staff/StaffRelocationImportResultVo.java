/*
 * Holds one row of a staff relocation import result, with Lombok @Data supplying accessors,
 * equals, hashCode and toString. The row carries the person's identity, the two company ids with
 * their names, and the original organisation and post.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffRelocationImportResultVo implements Serializable {

	private static final long serialVersionUID = -2928647934957567488L;
	
	private Long id;
	
	private Long staffBaseInfoId;
	
	private Long beCid;
	
	private Long toCid;
	
	private String name;
	
	private String idcard;
	
	private Integer sex;
	
	private Integer age;
	
	private Long orgId;
	
	//原组织
	private String orgName;
	
	/**
	 * A numeric id whose readable label is carried separately in postName.
	 */
	private Long post;
	
	//原岗位
	private String postName;
	
	private Integer postStatus;
	
	private String beCompanyName;
	
	private String toCompanyName;
	

}
