/*
 * Lists supervision records one page at a time and loads a single record for display, both through
 * custom mapper queries. Every method runs inside the class-level read-only transaction. Results
 * pass through unchanged.
 */
package cn.belrilia.rho.modules.supervise.service.impl.s;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.s.SupervisionSupInfoMapper;
import cn.belrilia.rho.modules.supervise.service.s.ISupervisionSupInfoService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionSupInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 监督信息 服务实现类
 *
 */
@Service
@Transactional(readOnly = true)
public class SupervisionSupInfoServiceImpl extends ServiceImpl<SupervisionSupInfoMapper, SupervisionSupInfo> implements ISupervisionSupInfoService {


    @Override
    public LayuiGridData<SupervisionListVo> getListData(SupervisionLawSearchParam param) {
        // PageHelper pages only the next query on this thread, which makes the mapper return a
        // Page; the cast depends on this order.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<SupervisionListVo> page = (Page<SupervisionListVo>) baseMapper.getSupervisionInfoList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public SupervisionListVo getDetail(Long id) {
        // Returns whatever the detail query yields for the id, possibly null when no row matches.
        return baseMapper.getDetail(id);
    }

}
