/*
 * Reads statistics and records for unsealed sources, and soft-deletes those records. The two
 * statistics methods pass the company parameter straight to mapper queries. getNonSealedByDid and
 * delNonSealedByDid work on the did column and treat the valid flag as the deletion marker, so no
 * row is physically removed here. The reads run in the class-wide read-only transaction, while the
 * delete runs in its own writable one.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.company.dao.e.EsourceNonSealedMapper;
import cn.belrilia.rho.modules.company.service.e.IEsourceNonSealedService;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class EsourceNonSealedServiceImpl  extends ServiceImpl<EsourceNonSealedMapper, ESourceNonSealed> implements IEsourceNonSealedService {


    @Override
    public CmESourceNonSealedStatisticsVo sourceNonSealedStatisticsForCompany(BCompanyInfoParam param) {
        return baseMapper.sourceNonSealedStatisticsForCompany(param);
    }
    @Override
    public CmESourceNonSealedStatisticsVo sourceNonSealedStatisticsForCompanyLocation(BCompanyInfoParam param) {
        return baseMapper.sourceNonSealedStatisticsForCompanyLocation(param);
    }

    @Override
    public ESourceNonSealed getNonSealedByDid(Long did) {
        LambdaQueryWrapper<ESourceNonSealed> queryWrapper = new LambdaQueryWrapper<>();
        // Several valid rows may share a did; ordering by creation date descending and appending
        // limit 1 means getOne receives only the newest of them.
        queryWrapper.eq(ESourceNonSealed::getDid, did)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .orderByDesc(BaseEntity::getCreateDate)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delNonSealedByDid(Long did) {
        LambdaUpdateWrapper<ESourceNonSealed> updateWrapper = new LambdaUpdateWrapper<>();
        // Marks every valid row for the did inactive in one statement. rollbackFor widens rollback
        // to checked exceptions as well.
        updateWrapper.set(BaseEntity::getIsValid, Constant.ACTIVE_NO)
                    .eq(ESourceNonSealed::getDid, did)
                    .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES);
        update(updateWrapper);
    }
}
