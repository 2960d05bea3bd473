/*
 * Handles radiation source devices linked by did. It provides a lookup of the newest valid row,
 * soft deletion of valid rows, and a mapper query returning HomeData42Detail1 rows for a cid.
 * Deleted rows stay in the table with isValid set to ACTIVE_NO, so the lookup filters on
 * ACTIVE_YES. Transactions are read-only except for the deletion.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.company.dao.e.EdeviceSourceMapper;
import cn.belrilia.rho.modules.company.service.e.IEdeviceSourceService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 射源设备
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class EdeviceSourceServiceImpl extends ServiceImpl<EdeviceSourceMapper, EDeviceSource> implements IEdeviceSourceService {

    @Override
    public EDeviceSource getDeviceSourceByDid(Long did) {
        LambdaQueryWrapper<EDeviceSource> queryWrapper = new LambdaQueryWrapper<>();
        // Picks the newest valid row by createDate. Limit 1 is appended to the SQL so getOne sees
        // at most one row.
        queryWrapper.eq(EDeviceSource::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .orderByDesc(BaseEntity::getCreateDate)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delDeviceSourceByDid(Long did) {
        LambdaUpdateWrapper<EDeviceSource> updateWrapper = new LambdaUpdateWrapper<>();
        // Flips each still-valid row of the did to ACTIVE_NO. Because of rollbackFor Exception,
        // checked exceptions also roll back.
        updateWrapper.set(BaseEntity::getIsValid, Constant.ACTIVE_NO)
                .eq(EDeviceSource::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES);
        update(updateWrapper);
    }

    @Override
    public List<HomeData42Detail1> getHomeData42Detail1s(Long cid) {
        // Delegates straight to the mapper, passing cid unchanged.
        return baseMapper.getHomeData42Detail(cid);
    }
}
