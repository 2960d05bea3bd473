/*
 * Looks up stored file records and turns their stored oss paths into access urls through
 * OssClientBean. It serves one url by file id, view objects for a comma-separated id list, and
 * single records by content hash or by source id.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.dao.sys.SysFileMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collections;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * <p> 文件 服务实现类 </p >
 */
@Service
@RequiredArgsConstructor
public class SysFileServiceImpl extends ServiceImpl<SysFileMapper, SysFile> implements ISysFileService {

    private final OssClientBean ossClientBean;

    private final SysConverter converter;

    @Override
    public String getUrl(Long fileId) {
        // A null id returns null without querying.
        if (fileId == null) {
            return null;
        }
        SysFile sysFile = this.getById(fileId);
        // A missing record gives null rather than an error.
        return sysFile == null ? null : ossClientBean.getUrl(sysFile.getOssUrl());
    }

    @Override
    public List<SysFileVo> getFileVoByIds(String ids) {
        if (StrUtil.isBlank(ids)) {
            return Collections.emptyList();
        }
        // Splits on commas with trimming and drops empty parts, so "3, 7,,9" becomes the ids 3, 7
        // and 9. A part that is not a number throws NumberFormatException from Long.valueOf. Ids
        // with no record are simply absent from the result.
        List<SysFile> list = this.listByIds(StrUtil.split(ids, ',', true, true).stream().map(Long::valueOf).toList());
        if (CollUtil.isEmpty(list)) {
            return Collections.emptyList();
        }
        // Fills the full access url on each entity before the entities are converted.
        list.forEach(file -> file.setFullOssUrl(ossClientBean.getUrl(file.getOssUrl())));
        return converter.sysFile2SysFileVo(list);
    }

    @Override
    public SysFile getByHash(String fileHash) {
        // limit 1 stops getOne from throwing when several files share a hash; which of them comes
        // back is not fixed.
        return this.getOne(Wrappers.lambdaQuery(SysFile.class)
                .eq(SysFile::getFileHash, fileHash)
                .last("limit 1"));
    }

    @Override
    public SysFile getTrainingFileBySourceId(Long sourceId) {
        if (sourceId == null) {
            return null;
        }
        // Applies the same limit 1 rule as the hash lookup, so duplicate source ids return one
        // record instead of throwing.
        return this.getOne(Wrappers.lambdaQuery(SysFile.class)
                .eq(SysFile::getSourceId, sourceId)
                .last("limit 1"));
    }
}
