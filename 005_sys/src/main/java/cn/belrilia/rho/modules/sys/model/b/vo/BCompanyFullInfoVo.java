/*
 * Bundles everything shown for one company into a single serializable object: the company record,
 * its campus list, a certificate record, device info and four radiation statistics blocks. The
 * fields do not depend on one another and are set one by one through Lombok's chained setters. The
 * sealed-source and sealed-source-device statistics both use lists of CmEDeviceStatisticsVo, so
 * only the field tells them apart.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BCompanyFullInfoVo implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * With this field name, Lombok produces the accessors getBCompanyVo and setBCompanyVo.
   */
  private BCompanyVo bCompanyVo;

  /**
   * Each campus carries its own address list, so the whole object nests three levels deep.
   */
  private List<BCompanyCampusVo> branchList;

  private BCertVo bCertVo;

  private CompanyDeviceInfoVo deviceInfoVo;

  /** 射线装置统计 */
  private CmEDeviceRayStatisticsVo cmeDeviceRayStatisticsVo;

  /** 非密封放射性核素统计（含甲乙丙级场所数） */
  private CmESourceNonSealedStatisticsVo cmESourceNonSealedStatisticsVo;

  /** 密封源统计 */
  private List<CmEDeviceStatisticsVo> sealedSourceStatisticsVo;

  /** 含密封源装置统计 */
  private List<CmEDeviceStatisticsVo> includeSealedSourceStatisticsVo;
}
