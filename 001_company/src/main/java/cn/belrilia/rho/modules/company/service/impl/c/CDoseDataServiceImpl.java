/*
 * Serves radiation dose records for grids, charts and staff archives in read-only transactions.
 * The three paged methods set PageHelper paging from the parameter right before a mapper query,
 * then cast the returned list to a Page for the grid wrapper. The over-dose list reuses the
 * ordinary list query with the big-dose flag switched on. Chart, statistics and latest-record
 * calls pass the company or staff id straight to the mapper.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.c.CDoseDataMapper;
import cn.belrilia.rho.modules.company.model.c.BigDoseStatisticsVo;
import cn.belrilia.rho.modules.company.model.home.HomeData34;
import cn.belrilia.rho.modules.company.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 辐射剂量 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CDoseDataServiceImpl extends ServiceImpl<CDoseDataMapper, CDoseData> implements ICDoseDataService {

    @Override
    public LayuiGridData<CDoseData> getDoseDataList(CDoseQueryParam param) {
        // Must come immediately before the mapper call, because PageHelper pages only the next
        // query on this thread, and the cast to Page relies on that query's result.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CDoseData> page = (Page<CDoseData>) baseMapper.getDoseDataList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public LayuiGridData<CDoseData> getOverDoseDataList(CDoseQueryParam param) {
        // Sets the flag on the caller's own parameter object, so it stays true after this method
        // returns.
        param.setIsBigDose(true);
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CDoseData> page = (Page<CDoseData>) baseMapper.getDoseDataList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public HomeData34 getHomeData34(Long cid) {
        return baseMapper.getHomeData34(cid);
    }

    @Override
    public LayuiGridData<CDoseData> getDoseListForArchive(CDoseQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CDoseData> page = (Page<CDoseData>) baseMapper.getDoseListForArchive(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public BigDoseStatisticsVo getBigDoseStatisticsData(Long cid) {
        BigDoseStatisticsVo bigDoseStatisticsVo = baseMapper.getbigDoseStatisticsData(cid);
        return bigDoseStatisticsVo;
    }

    @Override
    public CDoseData getLastData(Long staffBaseInfoId) {
        CDoseData data = baseMapper.getLastData(staffBaseInfoId);
        return data;
    }
}
