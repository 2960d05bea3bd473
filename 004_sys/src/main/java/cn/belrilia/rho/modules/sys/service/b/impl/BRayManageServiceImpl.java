/*
 * Keeps one leadership-group record per company. Both add paths first ask the mapper whether the
 * company already has one. The explicit add rejects a duplicate. The file-upload add returns
 * quietly instead, and otherwise creates an empty record holding only the company id and the
 * current JWT user. Editing requires that the stored record exists and belongs to the same company
 * as the request. Every successful write then refreshes the company's error records through
 * companyErrorService.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.converter.b.BRayManageConverter;
import cn.belrilia.rho.modules.sys.dao.b.BRayManageMapper;
import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBRayManageService;

import java.time.LocalDateTime;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class BRayManageServiceImpl extends ServiceImpl<BRayManageMapper, BRayManage> implements IBRayManageService {

    private final BRayManageConverter bRayManageConverter;
    private final IBOrgService bOrgService;
    private final IBCompanyErrorService companyErrorService;

    @DubboReference
    private ISysFileProvider sysFileProvider;


    /**
     * 新增
     */
    @Override
    @Transactional
    public BRayManageVo add(BRayManageEditParam param) {

        // A new record must not carry an id, and it must name its company because records are
        // unique per company.
        if (param.getId() != null) {
            throw new ServiceException("存储数据异常");
        }

        if (param.getCid() == null) {
            throw new ServiceException("缺少单位id");
        }

        //是否已经存在
        BRayManageVo info = baseMapper.getInfo(new BRayManageInfoParam().setCid(param.getCid()));
        if (info != null) {
            throw new ServiceException("已经存在领导小组，无需重复添加，若信息有误，请编辑");
        }

        //保存领导小组信息
        BRayManage bRayManage = bRayManageConverter.param2Entity(param);
        // Both audit fields take the logged-in user passed in the param.
        bRayManage.setCreateBy(param.getLoginUserId());
        bRayManage.setUpdateBy(param.getLoginUserId());
        save(bRayManage);


        //修改单位错误表信息
        companyErrorService.manualMaintenanceOne(param.getCid());
        return bRayManageConverter.entity2Vo(bRayManage);
    }

    @Override
    @Transactional
    public void addForFileUpload(Long cid) {
        if (cid == null) {
            throw new ServiceException("缺少单位id");
        }

        //是否已经存在
        BRayManageVo info = baseMapper.getInfo(new BRayManageInfoParam().setCid(cid));
        // An existing record means nothing is needed, so the upload flow continues without an
        // error.
        if (info != null) {
            return;
        }

        //保存领导小组信息
        BRayManage bRayManage = new BRayManage();
        bRayManage.setCid(cid);
        // With no param available, the audit user comes from the current request's JWT.
        bRayManage.setCreateBy(ShiroCommonUtil.getJWTUserId());
        bRayManage.setUpdateBy(ShiroCommonUtil.getJWTUserId());
        save(bRayManage);


        //修改单位错误表信息
        companyErrorService.manualMaintenanceOne(cid);
    }

    /**
     * 编辑
     */
    @Override
    @Transactional
    public BRayManageVo edit(BRayManageEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("缺少id");
        }

        BRayManage db = getById(param.getId());
        // The edit is rejected when the id is unknown or the request's cid differs from the stored
        // one, so an edit cannot move a record to another company.
        if (db == null || !param.getCid().equals(db.getCid())) {
            throw new ServiceException("异常!");
        }

        //修改
        BRayManage bRayManage = bRayManageConverter.param2Entity(param);
        bRayManage.setEditTime(LocalDateTime.now());
        // createBy is copied from the stored row, so the update keeps the original creator, and
        // updateBy records the current user.
        bRayManage.setCreateBy(db.getCreateBy());
        bRayManage.setUpdateBy(param.getLoginUserId());
        updateById(bRayManage);

        //修改单位错误表信息
        companyErrorService.manualMaintenanceOne(param.getCid());
        return bRayManageConverter.entity2Vo(bRayManage);
    }

}
