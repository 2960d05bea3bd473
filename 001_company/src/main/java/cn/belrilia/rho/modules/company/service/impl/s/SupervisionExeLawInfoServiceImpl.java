/*
 * Serves paged, read-only listings of enforcement records. It turns a search parameter into a
 * PageHelper page over the mapper query and wraps the result for a Layui grid.
 */
package cn.belrilia.rho.modules.company.service.impl.s;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.s.SupervisionExeLawInfoMapper;
import cn.belrilia.rho.modules.company.service.s.ISupervisionExeLawInfoService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 执法信息 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class SupervisionExeLawInfoServiceImpl extends ServiceImpl<SupervisionExeLawInfoMapper, SupervisionExeLawInfo> implements ISupervisionExeLawInfoService {

    @Override
    public LayuiGridData<ExLawListVo> getListData(SupervisionLawSearchParam param) {
        // PageHelper binds this page and limit to the next query run on the current thread, so the
        // mapper call must come directly after it.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The cast holds because PageHelper returns its own Page for the intercepted query.
        Page<ExLawListVo> page = (Page<ExLawListVo>) baseMapper.getExeLawInfoList(param);
        return new LayuiGridData<>(page, param);
    }
}
