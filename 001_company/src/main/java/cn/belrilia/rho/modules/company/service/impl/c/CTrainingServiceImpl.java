/*
 * Training-table service that, beyond the inherited CRUD methods, only forwards the home-page data
 * query for a company id to its mapper.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.c.CTrainingMapper;
import cn.belrilia.rho.modules.company.service.c.ICTrainingService;
import cn.belrilia.rho.modules.sys.entity.c.CTraining;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData32;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 培训表 服务实现类
 * </p>
 */
@Service
public class CTrainingServiceImpl extends ServiceImpl<CTrainingMapper, CTraining> implements ICTrainingService {

    /**
     * Returns whatever the mapper yields for cid. No null or range check is done here.
     */
    @Override
    public HomeData32 getHomeData32(Long cid) {
        return baseMapper.getHomeData32(cid);
    }
}
