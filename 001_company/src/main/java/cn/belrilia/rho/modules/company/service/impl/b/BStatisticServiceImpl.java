/*
 * Reads yearly statistics for a cid. getByCid and getInfo each return at most one row matching cid
 * and year, but only getByCid also requires the valid flag to be active, so getInfo can return an
 * invalidated row. The two home-statistics methods hand cid and year straight to custom mapper
 * queries and return their results unchanged. Every method runs inside a read-only transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.company.dao.b.BStatisticMapper;
import cn.belrilia.rho.modules.company.service.b.IBStatisticService;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2Detail;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
@Slf4j
public class BStatisticServiceImpl extends ServiceImpl<BStatisticMapper, BStatistic> implements IBStatisticService {


    /**
     * 锁定缓存
     */
    private static final String LOCK_KEY = "BStatistic-updateData";


    @Override
    public BStatistic getByCid(Long cid, int year) {
        LambdaQueryWrapper<BStatistic> wrapper = Wrappers.lambdaQuery(BStatistic.class);
        // Only rows whose valid flag equals Constant.ACTIVE_YES count, and "limit 1" is appended
        // as raw SQL so that selectOne gets a single row even when duplicates exist instead of
        // throwing.
        wrapper.eq(BStatistic::getCid, cid)
                .eq(BStatistic::getYears, year)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .last("limit 1");
        return baseMapper.selectOne(wrapper);
    }


    @Override
    public BStatistic getInfo(Long cid, int year) {
        // Matches on cid and year only, with no validity filter; "limit 1" keeps getOne from
        // failing when more than one row matches.
        QueryWrapper<BStatistic> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda()
                .eq(BStatistic::getCid, cid)
                .eq(BStatistic::getYears, year)
                .last("limit 1");

        return getOne(queryWrapper);

    }
    @Override
    public HomeData2 getRiskWarningStatisticsByCid(Long cid, int year) {
        // Returns a single aggregate for the home page, built entirely by the mapper query.
        return baseMapper.getRiskWarningHomeStatisticsByCid(cid,year);
    }

    @Override
    public List<HomeData2Detail> getRiskHomeStatisticsByCid(Long cid, int year) {
        return baseMapper.getRiskHomeStatisticsByCid(cid,year);
    }
}
