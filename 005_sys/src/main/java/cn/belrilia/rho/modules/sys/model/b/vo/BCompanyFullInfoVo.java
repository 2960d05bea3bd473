package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Serializing this fails unless every nested type and list element is also Serializable.
 */
@Data
@Accessors(chain = true)
public class BCompanyFullInfoVo implements Serializable {
  private static final long serialVersionUID = 1L;

  private BCompanyVo bCompanyVo;

  private List<BCompanyCampusVo> branchList;

  private BCertVo bCertVo;

  private CompanyDeviceInfoVo deviceInfoVo;
}
