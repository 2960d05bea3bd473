/*
 * Provides a paged radiation-training list and two sync jobs driven by a sync time.
 * trainingDataSync reads training rows for that time, looks up local valid rows with the same
 * source training id, and copies each match's id onto the incoming row. saveOrUpdateBatch can then
 * update those rows, and the whole batch is written in one transaction.
 * trainingChangeRecordDataSync reads business operate-log rows for the same time and passes them
 * in one batch to a remote log provider.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.c.CTrainingMapper;
import cn.belrilia.rho.modules.supervise.model.c.param.RadiationTrainingParam;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingListVo;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingService;
import cn.belrilia.rho.modules.sys.entity.c.CTraining;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @Description <p>
 * 培训记录表 服务实现类
 * </p>
 */
@Service
public class CTrainingServiceImpl extends ServiceImpl<CTrainingMapper, CTraining> implements ICTrainingService {

    /**
     * A remote Dubbo provider; log writes made through it run outside this service's database
     * transaction.
     */
    @DubboReference
    private ISysBusinessOperateLogProvider operateLogProvider;

    @Override
    public LayuiGridData<RadiationTrainingListVo> getRadiationTrainingListData(RadiationTrainingParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The cast to Page is valid only because startPage ran just before this query on the same
        // thread.
        Page<RadiationTrainingListVo> page = (Page<RadiationTrainingListVo>) this.baseMapper.getRadiationTrainingListData(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    @Transactional
    public void trainingDataSync(Date syncTime) {
        // If the mapper returns nothing for this sync time, the method ends without writing
        // anything.
        List<CTraining> trainings = this.baseMapper.trainingDataSync(syncTime);
        if (CollectionUtils.isEmpty(trainings)) {
            return;
        }
        // These source ids select the local copies that already exist, so that matching rows are
        // updated rather than duplicated.
        List<Long> trainingIds = trainings.stream().map(x -> x.getSourceTrainingId()).collect(Collectors.toList());
        List<CTraining> trainingList = this.getTrainingListDataFromRho(trainingIds);
        if (!CollectionUtils.isEmpty(trainingList)) { // 标记为更新数据
            trainings.forEach(training -> {
                // A linear search runs for each incoming row. For example, an incoming row with
                // source id 40 whose local match has id 7 takes id 7 and becomes an update; a row
                // with no match keeps the id the mapper gave it.
                CTraining localTraining = trainingList.stream().filter(x -> x.getSourceTrainingId().equals(training.getSourceTrainingId())).findFirst().orElse(null);
                if (localTraining != null) {
                    training.setId(localTraining.getId());
                }
            });
        }
        // This runs inside the method's transaction, so a runtime exception here rolls back the
        // whole batch.
        this.saveOrUpdateBatch(trainings);
    }

    /**
     * 从rho系统中获取已存在的培训记录
     */
    List<CTraining> getTrainingListDataFromRho(List<Long> trainingIds) {
        // The list is never empty here because the caller returns early on empty input. The filter
        // keeps only rows marked Constant.ACTIVE_YES, and grouping by source training id yields
        // one row per source id.
        LambdaQueryWrapper<CTraining> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CTraining::getIsValid, Constant.ACTIVE_YES)
                .in(CTraining::getSourceTrainingId, trainingIds)
                .groupBy(CTraining::getSourceTrainingId);
        return this.baseMapper.selectList(queryWrapper);
    }

    @Override
    public void trainingChangeRecordDataSync(Date syncTime) {
        // This method has no transaction; an empty result returns early, and any other result is
        // handed to the remote provider in a single call.
        List<SysBusinessOperateLog> operateLogs = this.baseMapper.trainingChangeRecordDataSync(syncTime);
        if (CollectionUtils.isEmpty(operateLogs)) {
            return;
        }
        operateLogProvider.addBatchLog(operateLogs);
    }

}
