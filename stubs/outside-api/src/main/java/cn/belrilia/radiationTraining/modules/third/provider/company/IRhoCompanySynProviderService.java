// Stand-in: Dubbo interface of the outside radiation-training system's company sync.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.radiationTraining.modules.third.provider.company;

import cn.belrilia.radiationTraining.modules.third.dto.RhoComanySyncInfoDto;

import java.util.List;

public interface IRhoCompanySynProviderService {

    void syncCompanyInfo(List<RhoComanySyncInfoDto> list);
}
