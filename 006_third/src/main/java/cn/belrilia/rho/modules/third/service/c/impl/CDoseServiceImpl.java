/*
 * Connects the dose service to its mapper. Read-only transactions are the class default, and each
 * write method overrides that default. Upserts go through executeBatch with a session-bound
 * mapper. The paged read starts PageHelper right before its list query.
 */
package cn.belrilia.rho.modules.third.service.c.impl;

import cn.hutool.core.convert.Convert;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitor;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;
import cn.belrilia.rho.modules.third.dao.c.CDoseMapper;
import cn.belrilia.rho.modules.third.service.c.ICDoseService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CDoseServiceImpl extends ServiceImpl<CDoseMapper, CDose> implements ICDoseService {

    @Override
    @Transactional
    public void updateLatestFlag() {
        this.baseMapper.updateLatestFlag();
    }

    @Override
    @Transactional
    public void addOrUpdateDoseData(List<CDose> list) {
        // The mapper is fetched from the batch session given to the lambda, not from baseMapper,
        // so the upsert runs in that session.
        executeBatch(list, (sqlSession, m) -> sqlSession.getMapper(CDoseMapper.class).addOrUpdateDoseData(m));
    }

    @Override
    public LocalDateTime getMaxSourceLoadTime() {
        // MAX gives a single aggregate row; the driver reads its value as a Timestamp (null on an empty table).
        return Convert.toLocalDateTime(this.baseMapper.selectObjs(new QueryWrapper<CDose>().select("MAX(source_load_time)")).get(0));
    }

    @Override
    public PageInfo<FswsDoseMonitor> selectDoseDataPage(WandaSyncDoseParam wandaSyncDoseParam) {
        // startPage binds to the next query on this thread, so the list query must follow
        // immediately; page 3 with limit 20 yields rows 41 to 60.
        PageHelper.startPage(wandaSyncDoseParam.getPage(), wandaSyncDoseParam.getLimit(), wandaSyncDoseParam.getCount());
        return new PageInfo<>(this.baseMapper.selectDoseDataList(wandaSyncDoseParam));
    }

    @Override
    @Transactional
    public void updateCid(WandaSyncDoseParam wandaSyncDoseParam) {
        // Writable transaction, since the class default is read-only.
        this.baseMapper.updateCid(wandaSyncDoseParam);
    }
}
