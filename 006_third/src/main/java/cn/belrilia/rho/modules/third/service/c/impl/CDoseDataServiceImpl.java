/*
 * Connects the dose-data service to its mapper and adds transactions, batching and paging. The
 * class is read-only by default, and each write method declares its own writable transaction.
 * Upserts run through executeBatch with a mapper taken from the batch session. Paged reads set
 * PageHelper state just before the list query.
 */
package cn.belrilia.rho.modules.third.service.c.impl;

import cn.hutool.core.convert.Convert;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitorData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;
import cn.belrilia.rho.modules.third.dao.c.CDoseDataMapper;
import cn.belrilia.rho.modules.third.service.c.ICDoseDataService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CDoseDataServiceImpl extends ServiceImpl<CDoseDataMapper, CDoseData> implements ICDoseDataService {

    @Override
    @Transactional
    public void updateLatestFlag() {
        this.baseMapper.updateLatestFlag();
    }

    @Override
    @Transactional
    public void addOrUpdateDoseDataData(List<CDoseData> list) {
        // The lambda gets a session and one element, so the mapper is taken from that session
        // instead of baseMapper to tie each upsert to the session executeBatch supplies.
        executeBatch(list, (sqlSession, m) -> sqlSession.getMapper(CDoseDataMapper.class).addOrUpdateDoseData(m));
    }

    @Override
    public LocalDateTime getMaxSourceLoadTime() {
        // MAX is an aggregate, so the query yields one row; its value comes as a Timestamp (null on an empty table).
        return Convert.toLocalDateTime(this.baseMapper.selectObjs(new QueryWrapper<CDoseData>().select("MAX(source_load_time)")).get(0));
    }

    @Override
    public PageInfo<FswsDoseMonitorData> selectDoseDataDataPage(WandaSyncDoseParam wandaSyncDoseParam) {
        // PageHelper applies these settings to the next query on this thread, so no other query
        // may run in between. For example, page 2 with limit 50 fetches rows 51 to 100.
        PageHelper.startPage(wandaSyncDoseParam.getPage(), wandaSyncDoseParam.getLimit(), wandaSyncDoseParam.getCount());
        // PageInfo wraps the page list along with its paging totals.
        return new PageInfo<>(this.baseMapper.selectDoseDataDataList(wandaSyncDoseParam));
    }

    @Override
    @Transactional
    public void updateBaseIdAndCidAndTechName(WandaSyncDoseParam wandaSyncDoseParam) {
        this.baseMapper.updateBaseIdAndCidAndTechName(wandaSyncDoseParam);
    }

    @Override
    @Transactional
    public void updateStaffBaseInfoId(WandaSyncDoseParam wandaSyncDoseParam) {
        this.baseMapper.updateStaffBaseInfoId(wandaSyncDoseParam);
    }
}
