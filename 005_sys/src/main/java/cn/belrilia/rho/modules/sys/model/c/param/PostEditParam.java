/*
 * Parameters for querying post changes in institutions and departments, extending UserEditParam.
 * Here cid is a post ID, kept apart from the two staff IDs. The generated equals and hashCode
 * ignore the inherited fields.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 机构及部门-岗位变动查询 参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PostEditParam extends UserEditParam implements Serializable {

  /**
   * An explicit version stops the JVM from deriving one from the class shape.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 岗位ID [岗位变动]
   */
  private Long cid;
  /**
   * 健康人员ID [人员]
   */
  private Long cStaffBaseId;
  /**
   * 组织架构人员信息档案ID [职务变动]
   */
  private Long cStaffId;
  /**
   * 任职状态 [职务变动]
   */
  private String post;
  /**
   * 岗位状态 [岗位变动]
   */
  private String postStatus;

}
