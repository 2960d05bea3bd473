/*
 * Lists project experts through the mapper's getExpertList query, either as a whole list or paged
 * for a Layui grid. getExpertPageList pages the same query that getExpertList runs, so both return
 * the same rows apart from the paging.
 */
package cn.belrilia.rho.modules.company.service.impl.f;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.f.FProjectExpertMapper;
import cn.belrilia.rho.modules.company.service.f.IFProjectExpertService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectExpert;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectExpertQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class FProjectExpertServiceImpl extends ServiceImpl<FProjectExpertMapper, FProjectExpert> implements IFProjectExpertService {
    @Override
    public LayuiGridData<FProjectExpert> getExpertPageList(ThreeProjectExpertQueryParam param) {
        // 分页
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The cast holds because PageHelper returns a Page carrying the total count for a query it
        // has paged.
        Page<FProjectExpert> page = (Page<FProjectExpert>) this.getExpertList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public List<FProjectExpert> getExpertList(ThreeProjectExpertQueryParam param) {
        // Unpaged unless the caller has just called PageHelper.startPage.
        return baseMapper.getExpertList(param);
    }

}
