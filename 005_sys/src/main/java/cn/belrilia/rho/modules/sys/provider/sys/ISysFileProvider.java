/*
 * File record contract: lookup by id, by a String of ids or by hash, URL resolution by id, and
 * adding a file for a given user.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.util.List;

public interface ISysFileProvider {

    SysFileVo getFileById(Long fileId);

    List<SysFileVo> getFileVoByIds(String ids);

    SysFileVo getFileByHash(String fileHash);

    String getFileUrl(Long fileId);

    SysFileVo addSysFile(SysFile file, Long userId);

}
