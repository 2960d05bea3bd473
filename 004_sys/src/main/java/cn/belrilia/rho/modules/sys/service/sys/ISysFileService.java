/*
 * File service contract with lookups by id, by id list, by hash and by training source id.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.util.List;

/**
 * <p> 文件 服务类 </p >
 */
public interface ISysFileService extends IService<SysFile> {

    /**
     * 文件访问地址，文件不存在时返回null
     */
    String getUrl(Long fileId);

    /**
     * @param ids 逗号分隔的文件id
     */
    List<SysFileVo> getFileVoByIds(String ids);

    /**
     * Looks up by hash string and returns the SysFile entity, not a SysFileVo.
     */
    SysFile getByHash(String fileHash);

    /**
     * 按培训平台源文件id获取文件
     */
    SysFile getTrainingFileBySourceId(Long sourceId);
}
