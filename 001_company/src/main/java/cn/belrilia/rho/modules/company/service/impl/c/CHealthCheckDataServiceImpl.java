/*
 * Serves health-check results in read-only transactions. The result grid pages an in-class wrapper
 * query over the valid rows of one base id, and the archive grid pages a mapper query. Chart and
 * latest-record calls go straight to the mapper by company or staff id.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.c.CHealthCheckDataMapper;
import cn.belrilia.rho.modules.company.model.home.HomeData33;
import cn.belrilia.rho.modules.company.service.c.ICHealthCheckDataService;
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
 * 体检结果 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CHealthCheckDataServiceImpl extends ServiceImpl<CHealthCheckDataMapper, CHealthCheckData> implements ICHealthCheckDataService {

    @Override
    public LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam param) {
        // Paging attaches to the selectList inside getDataResultList, since that is the first
        // query run on this thread after this call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The cast holds only because PageHelper turned that list into a Page. Without startPage
        // just before, selectList returns a plain list and the cast fails.
        Page<CHealthCheckData> page = (Page<CHealthCheckData>) getDataResultList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public LayuiGridData<CHealthCheckData> getListForArchive(CHealthCheckQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CHealthCheckData> page = (Page<CHealthCheckData>) baseMapper.getListForArchive(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * Package-private helper that matches rows whose valid flag equals Constant.ACTIVE_YES and
     * whose base id equals the parameter's. It sets no ordering.
     */
    List<CHealthCheckData> getDataResultList(CHealthCheckQueryParam param) {
        LambdaQueryWrapper<CHealthCheckData> queryWrapper = Wrappers.<CHealthCheckData>lambdaQuery()
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .eq(CHealthCheckData::getBaseId, param.getBaseId());
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public HomeData33 getHomeData33(Long cid) {
        return baseMapper.getHomeData33(cid);
    }

    @Override
    public CHealthCheckData getLastData(Long staffBaseInfoId) {
        CHealthCheckData data = baseMapper.getLastCheckHealData(staffBaseInfoId);
        return data;
    }
}
