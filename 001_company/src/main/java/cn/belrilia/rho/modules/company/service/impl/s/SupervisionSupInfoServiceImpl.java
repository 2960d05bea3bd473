/*
 * Serves read-only supervision inspection data in two ways. One is a paged list, built like the
 * enforcement listing through PageHelper and a Layui grid wrapper. The other is a lookup of a
 * single record's detail.
 */
package cn.belrilia.rho.modules.company.service.impl.s;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.s.SupervisionSupInfoMapper;
import cn.belrilia.rho.modules.company.service.s.ISupervisionSupInfoService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionSupInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 监督检查信息 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class SupervisionSupInfoServiceImpl extends ServiceImpl<SupervisionSupInfoMapper, SupervisionSupInfo> implements ISupervisionSupInfoService {

    @Override
    public LayuiGridData<SupervisionListVo> getListData(SupervisionLawSearchParam param) {
        // Must stay directly before the list query, because any other query run in between would
        // take the paging instead.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<SupervisionListVo> page = (Page<SupervisionListVo>) baseMapper.getSupervisionInfoList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public SupervisionListVo getDetail(Long id) {
        // An unpaged lookup of one record, with the id passed to the mapper as given.
        return baseMapper.getDetail(id);
    }
}
