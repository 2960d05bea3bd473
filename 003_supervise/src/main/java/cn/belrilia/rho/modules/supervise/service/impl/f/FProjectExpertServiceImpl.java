/*
 * Read-only service over project expert rows that returns one page of experts in the layui grid
 * format, using PageHelper to paginate the mapper query.
 */
package cn.belrilia.rho.modules.supervise.service.impl.f;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.f.FProjectExpertMapper;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectExpertService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectExpert;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 三同时项目专家表 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class FProjectExpertServiceImpl extends ServiceImpl<FProjectExpertMapper, FProjectExpert> implements IFProjectExpertService {

    @Override
    public LayuiGridData<FProjectExpert> getExpertList(ThreeProjectQueryParam param) {
        // startPage binds paging to the current thread and applies only to the very next query, so
        // nothing else may query between here and the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The paged query returns a PageHelper Page carrying the total count with the rows, which
        // the cast relies on.
        Page<FProjectExpert> resultPage = (Page<FProjectExpert>) this.baseMapper.getExpertList(param);
        return new LayuiGridData<>(resultPage, param);
    }
}
