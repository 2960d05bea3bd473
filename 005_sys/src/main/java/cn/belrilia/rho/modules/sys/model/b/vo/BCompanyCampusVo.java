/*
 * Serializable value object for one company campus, holding its numeric type codes, counts and a
 * list of address records; Lombok's chained setters return the object itself, so fields can be
 * filled in one expression.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BCompanyCampusVo implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long id;
  private String name;
  private Integer campusType;
  private Integer addressType;
  private String fullAddress;
  private Integer machineRoomNum;
  private Integer staffNum;
  private Integer permissionState;

  List<CompanyAddressVo> companyAddressVoList;


}
