/*
 * Reads certificate records for a company inside a read-only transaction. getByCid filters
 * entities with a lambda wrapper and maps them to views through the injected converter. The other
 * two methods pass straight to mapper queries that already return views or chart data.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.converter.BCertConverter;
import cn.belrilia.rho.modules.company.dao.b.BCertMapper;
import cn.belrilia.rho.modules.company.model.home.HomeData41;
import cn.belrilia.rho.modules.company.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 证照信息 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class BCertServiceImpl extends ServiceImpl<BCertMapper, BCert> implements IBCertService {

    /**
     * Set once by the constructor and used only by getByCid to turn entities into views.
     */
    private final BCertConverter bCertConverter;

    @Override
    public List<BCertVo> getByCid(Long cid) {
        // Keeps only rows flagged valid that belong to the given company; no ordering is set, so
        // the list comes back in database order.
        LambdaQueryWrapper<BCert> queryWrapper = new QueryWrapper<BCert>().lambda()
                .eq(BCert::getIsValid, true)
                .eq(BCert::getCid, cid);
        List<BCert> list = this.list(queryWrapper);
        return bCertConverter.entityList2VoList(list);
    }

    @Override
    public BCertVo getBaseInfoForCompany(BCompanyInfoParam param) {
        return baseMapper.getBaseInfoForCompany(param);
    }

    @Override
    public HomeData41 getHomeData41ByCid(Long cid) {
        return baseMapper.getHomeData41ByCid(cid);
    }

    /**
     * Constructor injection lets the converter field stay final.
     */
    public BCertServiceImpl(BCertConverter bCertConverter) {
        this.bCertConverter = bCertConverter;
    }

}
