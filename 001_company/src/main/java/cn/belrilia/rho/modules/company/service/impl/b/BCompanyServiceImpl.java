/*
 * Serves company records for one company id (cid) at a time. getBaseInfoById reads base info from
 * the mapper and fills in area, address and parameter names through remote Dubbo providers.
 * editBaseInfo updates base info after a name-uniqueness check, then pushes the before and after
 * rows to the push provider. Change logs are paged with PageHelper and have their values passed
 * through the decrypt helper, and branch lists feed isSameHospital. Transactions are read-only at
 * class level; editBaseInfo is the one method that opens a writable transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.RhoEncryptUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginByCreditCodeVo;
import cn.belrilia.rho.modules.company.converter.BCompanyConverter;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.sync.Rho2HseSyncService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.CompanyBatchVo;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyInfoChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyCampusVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyChangeLogVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyPushProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysParamProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
@RequiredArgsConstructor
public class BCompanyServiceImpl extends ServiceImpl<BCompanyMapper, BCompany> implements IBCompanyService {

    private final BCompanyConverter bCompanyConverter;

    private final Rho2HseSyncService rho2HseSyncService;

    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @DubboReference
    private ICompanyPushProvider companyPushProvider;

    @DubboReference
    private ISysParamProvider sysParamProvider;
    @DubboReference
    private ISysAreaProvider areaProvider;
    @DubboReference
    private IBCompanyAddressProvider addressProvider;

    @Override
    public BCompanyVo getBaseInfoById(BCompanyInfoParam param) {
        BCompanyVo result = baseMapper.getBaseInfo(param.getCid());

        if (result == null) {
            return new BCompanyVo();
        }

        // Each lookup here is a separate remote provider call; the work area and registered area
        // are resolved from their own ids.
        result.setWorkArea(areaProvider.getAreaById(result.getAreaId()));
        result.setRegisteredArea(areaProvider.getAreaById(result.getRegisteredAreaId()));
        result.setAddressList(addressProvider.getAddressVoList(param.getCid()));

        // Each parameter code is turned into its display name only when it is set, so absent codes
        // leave the name fields unset.
        if (result.getType() != null) {
            result.setTypeName(sysParamProvider.getName(result.getType()));
        }
        if (result.getEconomyCode() != null) {
            result.setEconomyCodeName(sysParamProvider.getName(result.getEconomyCode()));
        }
        if (result.getUnitLevel() != null) {
            result.setUnitLevelName(sysParamProvider.getName(result.getUnitLevel()));
        }
        if (result.getBusinessType() != null) {
            result.setBusinessTypeName(sysParamProvider.getName(result.getBusinessType()));
        }
        return result;
    }

    @Transactional
    @Override
    public BCompany editBaseInfo(BCompanyEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("id不能为空");
        }
        BCompany db = getById(param.getId());
        BCompany old = ObjectUtil.cloneByStream(db);
        // Rejects the edit if no row exists for the id or the loaded row carries a different id.
        if (db == null || !param.getId().equals(db.getId())) {
            throw new ServiceException("异常!");
        }
        BCompany bCompany = bCompanyConverter.editParam2Entity(param);
        bCompany.setUpdateBy(param.getLoginUserId());
        // The uniqueness check runs only when a new name is supplied, and a match on the same
        // record id is allowed. For example, renaming record 5 to a name held by record 8 fails,
        // but resubmitting its own name passes.
        if (StrUtil.isNotEmpty(bCompany.getName())) {
            BCompany companyByName = getCompanyByName(bCompany.getName());
            if (companyByName != null && !companyByName.getId().equals(bCompany.getId())) {
                throw new ServiceException("医院名称已存在");
            }
        }
        updateById(bCompany);

        // The row is read again after the update so the push sees the stored state, including
        // fields the param did not carry. The method itself returns the converted param entity.
        BCompany newest = getById(param.getId());
        addPushInfo(old, newest);
        return bCompany;
    }

    public void addPushInfo(BCompany old, BCompany newest) {
        companyPushProvider.pushCompanyInfo(old, newest);
    }

    @Override
    public LayuiGridData<CompanyChangeLogVo> getChangeLog(CompanyInfoChangeLogParam param) {
        // startPage applies to the next query only, so it must sit directly before the mapper call
        // that produces the Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CompanyChangeLogVo> changeLogVoList = baseMapper.getChangeLog(param);
        // Values are rewritten in place inside the Page, so the totals computed by the paged query
        // are kept.
        for (CompanyChangeLogVo vo : changeLogVoList) {
            String beforeValue = vo.getBeforeValue();
            String afterValue = vo.getAfterValue();
            vo.setBeforeValue(RhoEncryptUtil.decryptOrReturnOriginalValue(beforeValue));
            vo.setAfterValue(RhoEncryptUtil.decryptOrReturnOriginalValue(afterValue));
        }
        // The cast holds because PageHelper returned a Page for the query started above.
        return new LayuiGridData<>((Page<CompanyChangeLogVo>) changeLogVoList, param);
    }

    @Override
    public List<CompanyBatchVo> getCompanyBatchChooseList(Long cid) {
        return baseMapper.getCompanyBatchChooseList(cid);
    }

    @Override
    public List<BCompanyCampusVo> getBranchListForCompany(BCompanyInfoParam param) {
        // One remote address call is made per branch, so cost grows with the number of branches.
        List<BCompanyCampusVo> voList = baseMapper.getBranchList(param);
        for (BCompanyCampusVo vo : voList) {
            List<CompanyAddressVo> addressList = addressProvider.getAddressVoListForCompanyBaseInfoPage(vo.getId());
            vo.setCompanyAddressVoList(addressList);
        }
        return voList;
    }

    @Override
    public List<BCompanyCampusVo> getBranchListForStaffArchive(Long cid) {
        return baseMapper.getBranchListForStaffArchive(cid);
    }

    @Override
    public boolean isSameHospital(Long targetCid, Long sourceCid) {
        // A null target is never the same hospital. Otherwise the result is true exactly when
        // targetCid is among the branches listed for sourceCid. For example, if the branches of
        // the source have ids [11, 12] and the target is 12, the filter keeps one entry and the
        // method returns true.
        if (targetCid == null) {
            return false;
        }
        // 获取源cid可以选择的cid列表
        List<BCompanyCampusVo> list = getBranchListForStaffArchive(sourceCid);

        // 查询list中是否有目标cid
        list = list.stream().filter(v -> targetCid.equals(v.getId())).collect(Collectors.toList());
        return CollUtil.isNotEmpty(list);
    }

    @Override
    public BCompany getByNameAndBranchCid(String name, Long branchCid) {
        return baseMapper.getByNameAndBranchCid(name, branchCid);
    }

    @Override
    public BCompany getCompanyByName(String name) {
        // Matches only rows with isValid 1. The "limit 1" keeps getOne to one row when several
        // valid rows share a name.
        LambdaQueryWrapper<BCompany> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BCompany::getName, name)
                .eq(BCompany::getIsValid, 1)
                .last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public List<LoginByCreditCodeVo> getLoginByCreditCode(String creditCode) {
        return baseMapper.getLoginByCreditCode(creditCode);
    }

}
