/*
 * Bundles a person's base record with their enterprise staff record, so both can be returned
 * together. Its setters return this, so values can be chained.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 人员全信息VO
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class StaffFullInfoVo implements Serializable {

  private static final long serialVersionUID = 1L;

  //基础信息
  private CStaffBaseInfo staffBaseInfo;
  
  //企业下人员信息
  private CStaff staff;
}
