/*
 * Returns project detail rows by passing a ThreeProjectQueryParam straight to the mapper's getList
 * query inside a read-only transaction, with no filtering or post-processing of its own.
 */
package cn.belrilia.rho.modules.company.service.impl.f;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.f.FProjectDetailMapper;
import cn.belrilia.rho.modules.company.service.f.IFProjectDetailService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class FProjectDetailServiceImpl extends ServiceImpl<FProjectDetailMapper, FProjectDetail> implements IFProjectDetailService {

    @Override
    public List<FProjectDetail> getList(ThreeProjectQueryParam param) {
        // Any conditions the param carries are applied inside the mapper query.
        return baseMapper.getList(param);
    }
}
