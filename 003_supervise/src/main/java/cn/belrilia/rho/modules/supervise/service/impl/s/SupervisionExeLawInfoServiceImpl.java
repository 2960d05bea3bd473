/*
 * Lists enforcement information records one page at a time for a grid view, using the mapper's
 * custom list query. The class-level read-only transaction covers this read, and the page data
 * comes straight from the mapper with no further processing.
 */
package cn.belrilia.rho.modules.supervise.service.impl.s;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.s.SupervisionExeLawInfoMapper;
import cn.belrilia.rho.modules.supervise.service.s.ISupervisionExeLawInfoService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 执法信息 服务实现类
 *
 */
@Service
@Transactional(readOnly = true)
public class SupervisionExeLawInfoServiceImpl extends ServiceImpl<SupervisionExeLawInfoMapper, SupervisionExeLawInfo> implements ISupervisionExeLawInfoService {

    @Override
    public LayuiGridData<ExLawListVo> getListData(SupervisionLawSearchParam param) {
        // startPage must come directly before the mapper call, so that query returns a Page and
        // the cast below holds.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<ExLawListVo> page = (Page<ExLawListVo>) baseMapper.getExeLawInfoList(param);
        return new LayuiGridData<>(page, param);
    }
}
