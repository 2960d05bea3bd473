/*
 * Keeps change-licence process records. It creates one record per company and sub-type, looks
 * records up by company, sub-type or target, and builds a detail view. Creation goes through
 * genChangeLicense, which first asks getByCidAndSubType whether a valid record already exists and
 * refuses to make a second one. getChangeLicenseList pages a mapper query with PageHelper. getInfo
 * combines the stored record with a file URL and operation logs taken from the two injected
 * services.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.b.BChangeLicenseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.enums.license.LicenseChangeTypeEnum;
import cn.belrilia.rho.modules.sys.enums.license.LicenseStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseOptLogService;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 变更发证流程服务实现
 *
 */
@Service
@Transactional(readOnly = true)
public class BChangeLicenseServiceImpl extends ServiceImpl<BChangeLicenseMapper, BChangeLicense> implements IBChangeLicenseService {

    @Autowired
    private ISysFileService sysFileService;

    @Autowired
    private IBChangeLicenseOptLogService optLogService;

    /**
     * For now this only delegates to genChangeLicense, so the duplicate check and the enum lookup
     * both happen there.
     */
    @Override
    public void applyChange(BChangeLicenseGenParam param) {
        //申请流程
        // 0. 判断enum
        // 1. create流程单
        genChangeLicense(param);
    }

    /**
     * Type and sub-type are both read from the enum found by the requested sub-type, not copied
     * from the param; the title stays null and the admin licence fields are not set here. Example:
     * a second call with the same cid and subType, while the first record is still valid, throws
     * "不可重复申请".
     */
    @Override
    @Transactional
    public void genChangeLicense(BChangeLicenseGenParam param) {
        BChangeLicense db = getByCidAndSubType(param.getCid(), param.getSubType());
        if(db != null) {
            throw new ServiceException("不可重复申请");
        }

        //获得enum
        LicenseChangeTypeEnum changeTypeEnum = LicenseChangeTypeEnum.getEnumBySubType(param.getSubType());

        BChangeLicense e = new BChangeLicense();

        e.setCid(param.getCid());
        e.setType(changeTypeEnum.getType());
        e.setSubType(changeTypeEnum.getSubType());
        e.setTitle(null);   //这里不好设置title
        e.setTargetId(param.getTargetId());

        save(e);
    }

    /**
     * Only rows whose isValid equals Constant.ACTIVE_YES count. The "limit 1" keeps getOne to at
     * most one row, so several matching rows return one of them instead of failing.
     */
    @Override
    public BChangeLicense getByCidAndSubType(Long cid, String subType) {
        QueryWrapper<BChangeLicense> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(BChangeLicense::getCid, cid)
                .eq(BChangeLicense::getSubType, subType)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .last("limit 1");
        return getOne(wrapper);
    }

    /**
     * Each param goes through the single-item method in list order. A duplicate anywhere stops the
     * loop at that item, after the items before it have already been passed to save.
     */
    @Override
    public void genChangeLicense(List<BChangeLicenseGenParam> paramList) {
        for(BChangeLicenseGenParam param : paramList) {
            genChangeLicense(param);
        }
    }

    /**
     * PageHelper.startPage registers paging for the next query on this thread, so the mapper call
     * must follow it directly. The returned list is then PageHelper's Page, which carries the
     * total that LayuiGridData needs.
     */
    @Override
    public LayuiGridData<ChangeLicenseListVo> getChangeLicenseList(ChangeLicenseParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ChangeLicenseListVo> list = baseMapper.getChangeLicenseList(param);
        return new LayuiGridData<>((Page<ChangeLicenseListVo>) list, param);
    }

    /**
     * Returns null when no record has the given licenseId. The return reason is looked up only
     * when the stored status matches RETURNED. A null subType returns the view without the
     * sub-type checks below.
     */
    @Override
    public ChangeLicenseListVo getInfo(ChangeLicenseParam param) {
        BChangeLicense changeLicense = getById(param.getLicenseId());
        if(changeLicense == null) { return null; }

        //数据部分
        ChangeLicenseListVo vo = new ChangeLicenseListVo();

        vo.setId(changeLicense.getId());
        vo.setCid(changeLicense.getCid());
        vo.setType(changeLicense.getType());
        vo.setSubType(changeLicense.getSubType());
        vo.setTitle(changeLicense.getTitle());
        vo.setTargetId(changeLicense.getTargetId());
        vo.setAdminLicenseId(changeLicense.getAdminLicenseId());
        // 审核状态
        vo.setAdminLicenseStatus(changeLicense.getAdminLicenseStatus());
        // 发证时间
        vo.setAdminLicenseTime(changeLicense.getAdminLicenseTime());

        // 证书
        vo.setSdFileUrl(sysFileService.getUrl(changeLicense.getSdFileId()));

        //日志
        vo.setOptLogList(optLogService.getListByLicenseId(changeLicense.getId()));
        if(changeLicense.getAdminLicenseStatus() == LicenseStatusEnum.RETURNED.getStatus()) {
            vo.setReturnReason(optLogService.getLastReturnReason(changeLicense.getId()));
        }

        //业务逻辑
        String subType = vo.getSubType();
        if(subType == null) { return vo;}

        if(subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getSubType())
                || subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_SUB.getSubType())
                || subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_PLACE.getSubType())) {
            //添加减少 修改点
        }
        return vo;
    }

    /**
     * Unlike listLicenseByTargetIds, this filters on isValid rather than isCur and returns at most
     * one row through "limit 1".
     */
    @Override
    public BChangeLicense getLicenseByTargetId(Long targetId) {
        QueryWrapper<BChangeLicense> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(BChangeLicense::getTargetId, targetId)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .last("limit 1");
        return getOne(wrapper);
    }

    /**
     * A null or empty list returns an empty list without querying, which also avoids an empty IN
     * clause. Rows are filtered on isCur = 1, not on isValid.
     */
    @Override
    public List<BChangeLicense> listLicenseByTargetIds(List<Long> targetIds) {
        if (CollectionUtils.isEmpty(targetIds)) {
            return Collections.emptyList();
        }
        return lambdaQuery().in(BChangeLicense::getTargetId, targetIds)
                .eq(BChangeLicense::getIsCur, 1)
                .list();
    }
}
