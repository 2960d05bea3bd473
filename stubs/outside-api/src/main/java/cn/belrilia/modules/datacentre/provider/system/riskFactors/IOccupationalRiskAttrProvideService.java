// Stand-in: Dubbo interface of the outside datacentre's occupational risk-factor attributes (limit values).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;

import java.util.List;

public interface IOccupationalRiskAttrProvideService {

    List<OccupationalRiskAttrModel> getByFactorId(Long factorId);
}
