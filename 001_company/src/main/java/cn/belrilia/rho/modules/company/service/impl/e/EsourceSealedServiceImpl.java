/*
 * Serves sealed-source statistics, home-page detail rows and per-did record handling for sealed
 * sources. The statistics and home data pass straight through to mapper queries.
 * getSourceSealedByDid and delSourceSealedByDid build lambda wrappers on the did column, using the
 * valid flag as a soft-delete marker. Class-level read-only transactions cover the reads, and the
 * delete overrides them with a writable transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.company.dao.e.EsourceSealedMapper;
import cn.belrilia.rho.modules.company.service.e.IEsourceSealedService;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class EsourceSealedServiceImpl extends ServiceImpl<EsourceSealedMapper, ESourceSealed> implements IEsourceSealedService {

    @Override
    public List<CmEDeviceStatisticsVo> sealedSourceStatistics(BCompanyInfoParam param) {
        // Delegates to the mapper's sealedSourceList query, and includeSealedSourceStatistics
        // below delegates to includeSealedSourceDeviceList, so the method names and the query
        // names differ.
        return baseMapper.sealedSourceList(param);
    }

    @Override
    public List<CmEDeviceStatisticsVo> includeSealedSourceStatistics(BCompanyInfoParam param) {
        return baseMapper.includeSealedSourceDeviceList(param);
    }

    @Override
    public ESourceSealed getSourceSealedByDid(Long did) {
        LambdaQueryWrapper<ESourceSealed> queryWrapper = new LambdaQueryWrapper<>();
        // Several valid rows may share a did; descending creation-date order plus limit 1 hands
        // getOne only the newest one.
        queryWrapper.eq(ESourceSealed::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .orderByDesc(BaseEntity::getCreateDate)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    @Transactional
    public void delSourceSealedByDid(Long did) {
        LambdaUpdateWrapper<ESourceSealed> updateWrapper = new LambdaUpdateWrapper<>();
        // Soft-deletes every valid row for the did. Plain @Transactional uses Spring's default
        // rule, rolling back only on unchecked exceptions and errors, unlike the non-sealed
        // delete.
        updateWrapper.set(BaseEntity::getIsValid, Constant.ACTIVE_NO)
                .eq(ESourceSealed::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES);
        update(updateWrapper);
    }

    @Override
    public List<HomeData42Detail1> getHomeData42Detail1s(Long cid) {
        // The id is passed unchanged to the mapper's getHomeData42Detail query.
        return baseMapper.getHomeData42Detail(cid);
    }
}
