/*
 * Manages one record per cid: getInfo loads it through the mapper and fills in its file and
 * organisation views, add creates it, and edit updates it. add calls getInfo first as a duplicate
 * check and refuses when a record for the cid already exists, so each cid normally has a single
 * record. File views come from a remote file provider and organisation views come from
 * IBOrgService, both resolved from id strings stored on the record. The class runs in read-only
 * transactions by default, and add and edit open writable ones.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.converter.BRayManageConverter;
import cn.belrilia.rho.modules.company.dao.b.BRayManageMapper;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.b.IBRayManageService;
import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class BRayManageServiceImpl extends ServiceImpl<BRayManageMapper, BRayManage> implements IBRayManageService {
    /**
     * Maps edit parameters to entities and entities to view objects for add and edit.
     */
    private final BRayManageConverter bRayManageConverter;

    /**
     * Remote file service injected through Dubbo rather than through the constructor, because it
     * is not final.
     */
    @DubboReference
    private ISysFileProvider sysFileProvider;

    private final IBOrgService bOrgService;

    @Override
    public BRayManageVo getInfo(BRayManageInfoParam param) {
        // Drops any pagination still pending on the current thread so that PageHelper does not
        // rewrite this single-record query.
        PageHelper.clearPage();
        BRayManageVo info = baseMapper.getInfo(param);
        // The null check comes first because the mapper returns null when nothing matches, and
        // getInfo then returns null unchanged.
        if (info != null && StrUtil.isNotEmpty(info.getFile())) {
            List<SysFileVo> fileVoByIds = sysFileProvider.getFileVoByIds(info.getFile());
            info.setSysFileVos(fileVoByIds);

        }
        if (info != null && StrUtil.isNotEmpty(info.getOrgIds())) {
            // Splits the comma-separated id string into numbers, so "3,7" becomes [3, 7]; a
            // non-numeric piece makes Long.valueOf throw NumberFormatException.
            List<Long> orgIdList = StrUtil.split(info.getOrgIds(), ",").stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            List<BOrgVo> bOrgVoList= bOrgService.getByIds(orgIdList);
            info.setOrgVos(bOrgVoList);
        }

        return info;
    }

    @Override
    @Transactional
    public BRayManageVo add(BRayManageEditParam param) {
        // A new record must not carry an id, so that save inserts a fresh row.
        if (param.getId() != null) {
            throw new ServiceException("存储数据异常");
        }
        // The lookup filters by cid only, so any existing record for that cid blocks the insert.
        BRayManageVo info = getInfo(new BRayManageInfoParam().setCid(param.getCid()));
        if (info != null) {
            throw new ServiceException("已经存在领导小组，无需重复添加，若信息有误，请编辑");
        }
        BRayManage bRayManage = bRayManageConverter.param2Entity(param);
        // On creation the login user is recorded as both creator and last updater.
        bRayManage.setCreateBy(param.getLoginUserId());
        bRayManage.setUpdateBy(param.getLoginUserId());
        save(bRayManage);
        return bRayManageConverter.entity2Vo(bRayManage);
    }

    @Override
    @Transactional
    public BRayManageVo edit(BRayManageEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("缺少id");
        }
        BRayManage db = getById(param.getId());
        // The stored row must exist and belong to the same cid, so an edit cannot move a record to
        // another cid.
        if(db == null || !param.getCid().equals(db.getCid())) {
            throw new ServiceException("异常!");

        }
        BRayManage bRayManage = bRayManageConverter.param2Entity(param);
        bRayManage.setEditTime(LocalDateTime.now());
        // The creator is taken from the stored row so that the edit keeps it unchanged, while the
        // updater becomes the current user.
        bRayManage.setCreateBy(db.getCreateBy());
        bRayManage.setUpdateBy(param.getLoginUserId());
        updateById(bRayManage);
        return bRayManageConverter.entity2Vo(bRayManage);
    }
}
