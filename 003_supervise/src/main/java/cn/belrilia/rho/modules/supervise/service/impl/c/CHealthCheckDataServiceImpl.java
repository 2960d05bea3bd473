/*
 * Pages health-check results for the grid. getResultList pages a lambda query on the entity's own
 * table, filtered to active rows for one staff base id. getListForArchive pages a mapper query
 * that returns view objects for the archive. Both take page and limit from the param.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.c.CHealthCheckDataMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CHealthCheckDataVo;
import cn.belrilia.rho.modules.supervise.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：健康体检结果接口实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CHealthCheckDataServiceImpl extends ServiceImpl<CHealthCheckDataMapper, CHealthCheckData> implements ICHealthCheckDataService {
    /**
     * 获取结果list
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // getDataResultList issues exactly one selectList, so the paging started above applies to
        // it, and its result is the Page cast here.
        Page<CHealthCheckData> page = (Page<CHealthCheckData>) getDataResultList(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * 获取档案里面的体检结果
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CHealthCheckDataVo> getListForArchive(CHealthCheckQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CHealthCheckDataVo> page = (Page<CHealthCheckDataVo>) baseMapper.getListForArchive(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * Package-private helper that returns every active row for the param's baseId. When called
     * without startPage beforehand, it returns the full list unpaged.
     */
    List<CHealthCheckData> getDataResultList(CHealthCheckQueryParam param) {
        LambdaQueryWrapper<CHealthCheckData> queryWrapper = Wrappers.<CHealthCheckData>lambdaQuery()
                .eq(CHealthCheckData::getIsValid, Constant.ACTIVE_YES)
                .eq(CHealthCheckData::getBaseId, param.getBaseId());

        return baseMapper.selectList(queryWrapper);
    }
}
