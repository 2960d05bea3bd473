/*
 * Handles ray devices linked by did. It provides company statistics from a mapper query, a lookup
 * of the newest valid row, soft deletion of valid rows, and saving and listing parameter strings
 * through a second mapper. Soft deletion flips isValid instead of removing rows, which is why the
 * lookup filters on ACTIVE_YES. The two parameter methods run outside any transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.company.dao.e.EdeviceRayMapper;
import cn.belrilia.rho.modules.company.dao.e.EdeviceRayParametersMapper;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceRayStatisticsVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 射线设备
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
@AllArgsConstructor
public class EdeviceRayServiceImpl extends ServiceImpl<EdeviceRayMapper, EDeviceRay> implements IEdeviceRayService {

    /**
     * Set through the Lombok-generated constructor and used only by the parameter methods.
     */
    private final EdeviceRayParametersMapper rayParametersMapper;

    @Override
    public CmEDeviceRayStatisticsVo deviceRayStatisticsForCompany(BCompanyInfoParam param) {
        return baseMapper.deviceRayStatisticsForCompany(param);
    }

    @Override
    public EDeviceRay getDeviceRayByDid(Long did) {
        LambdaQueryWrapper<EDeviceRay> queryWrapper = new LambdaQueryWrapper<>();
        // When several valid rows share a did, the newest by createDate wins. The appended limit 1
        // keeps getOne from seeing more than one row.
        queryWrapper.eq(EDeviceRay::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .orderByDesc(BaseEntity::getCreateDate)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void delRayByDid(Long did) {
        LambdaUpdateWrapper<EDeviceRay> updateWrapper = new LambdaUpdateWrapper<>();
        // Marks every still-valid row of this did as ACTIVE_NO. Already inactive rows are
        // untouched, and a did with no valid rows updates nothing.
        updateWrapper.set(BaseEntity::getIsValid, Constant.ACTIVE_NO)
                .eq(EDeviceRay::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES);
        update(updateWrapper);
    }

    /**
     * NOT_SUPPORTED suspends any caller transaction, so this write is neither part of it nor
     * undone by its rollback. Each saved row gets a fresh IdWorker id.
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    @Override
    public void saveParametersToClickhouse(String parameters) {
        rayParametersMapper.saveParametersToClickhouse(IdWorker.getId(), parameters);
    }

    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    @Override
    public List<String> listParametersForRay(String keyword) {
        return rayParametersMapper.listParametersForRay(keyword);
    }
}
