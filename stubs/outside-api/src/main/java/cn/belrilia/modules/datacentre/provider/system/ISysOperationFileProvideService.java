// Stand-in: Dubbo interface (version 1.0.0) of the outside datacentre's page/video file configuration.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;

public interface ISysOperationFileProvideService {

    SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model);
}
