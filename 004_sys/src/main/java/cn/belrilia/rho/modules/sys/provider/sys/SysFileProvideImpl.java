/*
 * Serves file records over Dubbo and attaches a full object-storage URL to each single record it
 * returns. Lookups by id or hash load the entity, fill fullOssUrl from the stored ossUrl through
 * the OSS client, and then map the entity to a view object. getFileUrl reuses getFileById.
 * addSysFile saves the entity first and builds the URL afterwards.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@RequiredArgsConstructor
public class SysFileProvideImpl implements ISysFileProvider {

    private final ISysFileService sysFileService;

    private final OssClientBean ossClientBean;

    private final SysConverter converter;

    @Override
    public SysFileVo getFileById(Long fileId) {
        if (fileId == null) {
            return null;
        }
        SysFile sysFile = sysFileService.getById(fileId);
        if (sysFile == null) {
            return null;
        }
        // fullOssUrl is set on the entity before conversion so that the converter carries it into
        // the returned view.
        sysFile.setFullOssUrl(ossClientBean.getUrl(sysFile.getOssUrl()));
        return converter.sysFile2SysFileVo(sysFile);
    }

    @Override
    public List<SysFileVo> getFileVoByIds(String ids) {
        return sysFileService.getFileVoByIds(ids);
    }

    @Override
    public SysFileVo getFileByHash(String fileHash) {
        if (StringUtils.isEmpty(fileHash)) {
            return null;
        }
        SysFile sysFile = sysFileService.getByHash(fileHash);
        if (sysFile == null) {
            return null;
        }
        sysFile.setFullOssUrl(ossClientBean.getUrl(sysFile.getOssUrl()));
        return converter.sysFile2SysFileVo(sysFile);
    }

    @Override
    public String getFileUrl(Long fileId) {
        if (fileId == null) {
            return null;
        }
        // Going through getFileById builds the URL the same way as the full lookup does. An
        // unknown id yields null rather than an error.
        SysFileVo sysFileVo = this.getFileById(fileId);
        return sysFileVo == null ? null : sysFileVo.getFullOssUrl();
    }

    @Override
    @Transactional
    public SysFileVo addSysFile(SysFile sysFile, Long adminId) {
        // The creator is stamped before the save. Because the method is transactional, a runtime
        // exception from URL building or conversion after the save rolls the insert back.
        sysFile.setCreateBy(adminId);
        sysFileService.save(sysFile);
        sysFile.setFullOssUrl(ossClientBean.getUrl(sysFile.getOssUrl()));
        return converter.sysFile2SysFileVo(sysFile);
    }
}
