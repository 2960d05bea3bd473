// Stand-in: Dubbo interface (version 1.0.0) of the outside datacentre's area (administrative division) service.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;

public interface ISysAreaProvideService {

    SysAreaV3OneVo getAreaByIdV3(Long areaId);
}
