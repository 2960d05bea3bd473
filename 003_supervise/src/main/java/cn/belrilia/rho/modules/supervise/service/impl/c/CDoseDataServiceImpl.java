/*
 * Paged reads of dose monitoring data through PageHelper. Each method starts a page from the
 * param's page and limit, runs one mapper query, and wraps the resulting Page together with the
 * param in a LayuiGridData for the grid.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.c.CDoseDataMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.supervise.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：剂量数据接口实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CDoseDataServiceImpl extends ServiceImpl<CDoseDataMapper, CDoseData> implements ICDoseDataService {
    /**
     * 获取剂量结果
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CDoseData> getDoseDataList(CDoseQueryParam param) {
        // startPage stores the paging in a thread-local that applies to the next query on this
        // thread, so the mapper call must follow directly. PageHelper then returns a Page, which
        // makes the cast valid; for example, page 2 with limit 10 fetches rows 11 to 20 plus a
        // total count.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CDoseData> page = (Page<CDoseData>) baseMapper.getDoseDataList(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * 超阈值监测结果
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CDoseData> getOverDoseDataList(CDoseQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<CDoseData> page = (Page<CDoseData>) baseMapper.getDoseDataList(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * 获取档案详情-监测剂量
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The list is cast to Page only after the query, which holds because startPage ran just
        // before it.
        List<CDoseDataVo> list = baseMapper.getDoseListForArchive(param);
        return new LayuiGridData<>((Page<CDoseDataVo>) list, param);
    }
}
