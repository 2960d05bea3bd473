// Stand-in: occupational risk-factor attribute of the outside datacentre IOccupationalRiskAttrProvideService.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;
import lombok.Data;

@Data
public class OccupationalRiskAttrModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 属性名，如 twa_total、twa_respirabel */
    private String attrName;

    /** 属性值 */
    private String attrValue;
}
