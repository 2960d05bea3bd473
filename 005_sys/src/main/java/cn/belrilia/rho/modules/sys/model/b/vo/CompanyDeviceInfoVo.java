package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The three usage flags read 0 not collected, 1 yes, 2 no, while includeSealedSourceFlag takes
 * only 1 or 2. Each statistics field is null when its table has no record.
 */
@Data
@Accessors(chain = true)
public class CompanyDeviceInfoVo implements Serializable {

    /**
     * Changing this value stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = -701152629706245522L;

    /**
     * 有无使用射线装置     0-未采集 1-有 2-无
     */
    private Integer deviceRayFlag;

    /**
     * 是否使用非密封源  0-未采集 1-有 2-无
     */
    private Integer nonSealedFlag;

    /**
     * 是否使用密封源   0-未采集 1-有 2-无
     */
    private Integer sealedSourceFlag;

    /**
     * 射线装置和非密封源分别采用不同的监测频率（已毕业独立）————是否使用密封源采用b_c_company_device_info表中的sealed_source_flag保存字段与非密封无关   1-是 2-否
     */
    private Integer includeSealedSourceFlag;

    /**
     *  射线装置 collect_flag-0 当前表无记录为null
     */
    private CmEDeviceRayStatisticsVo cmeDeviceRayStatisticsVo;

    /**
     * 非密封源 collect_flag-0 当前表无记录为null
     */
    private CmESourceNonSealedStatisticsVo cmESourceNonSealedStatisticsVo;

    /**
     * 密封源统计 collect_flag-0 当前表无记录为null
     */
    private List<CmEDeviceStatisticsVo> sealedSourceStatisticsVo;

    /**
     * 含密封源统计 collect_flag-0 当前表无记录为null
     */
    private List<CmEDeviceStatisticsVo> includeSealedSourceStatisticsVo;

}
