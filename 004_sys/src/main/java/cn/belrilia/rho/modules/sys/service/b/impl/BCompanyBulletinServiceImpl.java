/*
 * Stores and serves a company's bulletin-board files, keyed by company id (cid) and a type that
 * must be 1 or 2. The list query is paged with PageHelper, and each row then gets its file name,
 * URL and extension from the file service in one batched lookup. Add, edit, remove and sync each
 * override the class-wide read-only transaction with a writable one. After a successful add or
 * edit of type 1 with category code 1, the ray-management and company-error services are called
 * inside that same transaction.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.b.BCompanyBulletinMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBulletin;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyBulletinService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBRayManageService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 公告栏文件表 服务实现类
 */
@RequiredArgsConstructor
@Service
@Transactional(readOnly = true)
public class BCompanyBulletinServiceImpl extends ServiceImpl<BCompanyBulletinMapper, BCompanyBulletin> implements IBCompanyBulletinService {

    /**
     * Used only by the list method, to turn file ids into file name, full OSS URL and extension.
     */
    private final ISysFileService sysFileService;

    @Autowired
    @Lazy
    private IBCompanyErrorService companyErrorService;


    private final IBRayManageService rayManageService;

    @Override
    public LayuiGridData<BCompanyBulletinListVo> getBulletinList(BCompanyBulletinParam param) {
        // Only 1 and 2 pass. For example, a null type or a type of 3 is rejected before any query
        // runs.
        if (param.getType() == null || (param.getType() != 1 && param.getType() != 2)) {
            throw new ServiceException("公告栏文件类型为空不合法");
        }
        if (param.getCid() == null) {
            throw new ServiceException("cid不能为空");
        }
        // startPage applies only to the next query on this thread, so it must directly precede
        // getBulletinList. That query then returns a PageHelper Page, which the cast further down
        // depends on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<BCompanyBulletinListVo> list = baseMapper.getBulletinList(param);
        if (CollectionUtil.isNotEmpty(list)) {
            // 填充文件名、URL和扩展名
            Set<Long> fileIdSet = list.stream().filter(item -> item.getFileId() != null).map(BCompanyBulletinListVo::getFileId).collect(Collectors.toSet());
            if (CollectionUtil.isNotEmpty(fileIdSet)) {
                // The distinct file ids are sent as one comma-joined string, so {5, 9} becomes
                // "5,9", giving a single lookup for the whole page.
                List<SysFileVo> fileList = sysFileService.getFileVoByIds(fileIdSet.stream().map(String::valueOf).collect(Collectors.joining(",")));
                if (CollectionUtil.isNotEmpty(fileList)) {
                    // toMap throws IllegalStateException if the file service returns two entries
                    // with the same id.
                    Map<Long, SysFileVo> fileMap = fileList.stream().collect(Collectors.toMap(SysFileVo::getId, f -> f));
                    list.forEach(vo -> {
                        if (vo.getFileId() != null) {
                            SysFileVo sysFileVo = fileMap.get(vo.getFileId());
                            // A row whose file id is not found keeps its file fields unset instead
                            // of failing.
                            if (sysFileVo != null) {
                                vo.setFileName(sysFileVo.getFileName());
                                vo.setFileUrl(sysFileVo.getFullOssUrl());
                                vo.setFileExt(sysFileVo.getFileExt());
                            }
                        }
                    });
                }
            }
        }

        return new LayuiGridData((Page) list, param);
    }

    /**
     * A writable transaction replaces the class-level read-only one, so the save or update and the
     * follow-up service calls commit or roll back together.
     */
    @Transactional
    @Override
    public void addOrEditBulletin(BCompanyBulletinParam param) {
        if (param.getCid() == null) {
            throw new ServiceException("cid不能为空");
        }
        if (param.getType() == null || (param.getType() != 1 && param.getType() != 2)) {
            throw new ServiceException("公告栏类型不能为空或不合法");
        }
        if (param.getOperatorId() == null) {
            throw new ServiceException("操作人id不能为空");
        }
        // A file id is required on edit as well as on add.
        if (param.getFileId() == null) {
            throw new ServiceException("附件id不能为空");
        }
        // id为空则为添加即文件上传 更新为编辑文件上传
        if (param.getId() == null) {
            // 1.管理制度专用参数检验
            if (param.getType() == 1 && param.getCategoryCode() == null) {
                throw new ServiceException("管理制度类型不能为空");
            }
            // 2.操作规程专用参数校验
            if (param.getType() == 2) {
                if (StrUtil.isBlank(param.getName())) {
                    throw new ServiceException("操作规程名称不能为空");
                }
            }
            // Each company may hold at most one type-1 file per category code. For example, a
            // second upload with the same code for the same cid is rejected.
            if (param.getType() == 1) {
                boolean existCategoryCodeByCid = baseMapper.isExistCategoryCodeByCid(param.getCid(), param.getCategoryCode());
                if (existCategoryCodeByCid) {
                    throw new ServiceException("该管理制度类型文件已存在，不能重复添加");
                }
            }
            // 3.添加新的公告栏记录
            BCompanyBulletin bulletin = new BCompanyBulletin();
            // The id is generated in code before the insert, so the new row has it without a
            // read-back.
            bulletin.setId(IdWorker.getId());
            bulletin.setCid(param.getCid());
            // Only type-2 records store a name; the category code below is copied for either type.
            if (param.getType() == 2) {
                bulletin.setName(param.getName());
            }
            bulletin.setCategoryCode(param.getCategoryCode());
            bulletin.setFileId(param.getFileId());
            bulletin.setType(param.getType());
            bulletin.setCreateBy(param.getOperatorId());
            bulletin.setCreateDate(LocalDateTime.now());
            bulletin.setUpdateBy(param.getOperatorId());
            bulletin.setUpdateDate(LocalDateTime.now());
            this.save(bulletin);
        }else {
            // 4.更新公告栏记录
            BCompanyBulletin dbBulletin = this.getById(param.getId());
            // Rejects an edit of a missing record or a record owned by another company.
            if (dbBulletin == null || !ObjectUtil.equal(dbBulletin.getCid(), param.getCid())) {
                throw new ServiceException("数据不存在,编辑失败");
            }
            // On edit, only id, name, file id and the update audit fields are set. Cid, type,
            // category code and the create fields are never set here.
            BCompanyBulletin bulletin = new BCompanyBulletin();
            bulletin.setId(param.getId());
            if (StrUtil.isNotBlank(param.getName())) {
                bulletin.setName(param.getName());
            }
            if (param.getFileId() != null) {
                bulletin.setFileId(param.getFileId());
            }
            bulletin.setUpdateBy(param.getOperatorId());
            bulletin.setUpdateDate(LocalDateTime.now());
            this.updateById(bulletin);
        }
        // 添加或者编辑提交成功后 类型为管理制度 且 管理制度种类为1 时的后续处理
        if(ObjectUtil.equal(param.getType(), 1) && ObjectUtil.equal(param.getCategoryCode(), 1)){
            // 5.通知放射管理服务文件已上传
            rayManageService.addForFileUpload(param.getCid());
            // 6.将该企业的状态修改为已维护（企业错误档案）
            companyErrorService.manualMaintenanceOne(param.getCid());
        }
    }

    @Transactional
    @Override
    public void removeBulletin(BCompanyBulletinParam param) {
        if (param.getId() == null) {
            throw new ServiceException("id为空,删除失败");
        }
        if (param.getType() == null) {
            throw new ServiceException("类型为空,删除失败");
        }
        // Only type 1 is refused, so any other non-null type value reaches the delete.
        if (param.getType() == 1) {
            throw new ServiceException("类型为管理制度,删除失败");
        }
        if (param.getCid() == null) {
            throw new ServiceException("cid为空,删除失败");
        }
        // 1.查数据是否存在
        BCompanyBulletin dbBullutin = this.getById(param.getId());
        // Uses the same ownership check as edit: the record must exist and belong to the given
        // cid.
        if (dbBullutin == null || !ObjectUtil.equal(dbBullutin.getCid(), param.getCid())) {
            throw new ServiceException("数据不存在,删除失败");
        }
        this.removeById(param.getId());
    }


    @Transactional
    @Override
    public void rayManageFileSyncToBulletin() {
        // The mapper query supplies complete rows to copy; only their ids are replaced with new
        // generated ones before the batch insert.
        List<BCompanyBulletin> list = baseMapper.needSyncToBulletinList();
        if (CollectionUtil.isNotEmpty(list)) {
            list.forEach(bulletin -> bulletin.setId(IdWorker.getId()));
            try {
                // A batch failure is logged with its cause and rethrown as a ServiceException
                // carrying a retry message.
                this.saveBatch(list);
            } catch (Exception e) {
                log.error("放射防护管理领导小组-成立文件 同步到公告栏文件表失败,请重试", e);
                throw new ServiceException("放射防护管理领导小组-成立文件 同步到公告栏文件表失败,请重试");
            }
        }
    }

    @Override
    public BCompanyBulletin getOneByParam(BCompanyBulletinParam param) {
        // Delegates directly to the mapper with no validation of the parameter.
        return baseMapper.getOneByParam(param);
    }

}
