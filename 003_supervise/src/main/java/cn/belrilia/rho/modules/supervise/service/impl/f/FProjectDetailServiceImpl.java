/*
 * Read-only service over project detail rows, offering inherited CRUD plus a filtered list query
 * that FProjectServiceImpl uses to load a project's detail rows.
 */
package cn.belrilia.rho.modules.supervise.service.impl.f;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.f.FProjectDetailMapper;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectDetailService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 三同时项目细节表 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class FProjectDetailServiceImpl extends ServiceImpl<FProjectDetailMapper, FProjectDetail> implements IFProjectDetailService {
    /**
     * Delegates to the mapper with the query param; no paging is applied, so every matching row
     * comes back.
     */
    @Override
    public List<FProjectDetail> getList(ThreeProjectQueryParam param) {
        return this.baseMapper.getList(param);
    }
}
