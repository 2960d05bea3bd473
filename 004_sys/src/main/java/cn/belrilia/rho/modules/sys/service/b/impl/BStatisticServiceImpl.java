/*
 * Runs statistics maintenance by handing each request to the mapper statement of the same name, so
 * all the SQL work lives in the mapper and this class only sets transaction bounds. Every public
 * method passes the shared maintenance parameter object through, except initOld and deleteOld,
 * which take none. addHistory is the only method that changes the parameter before passing it on.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.b.BStatisticMapper;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.b.param.BStatisticsMaintenanceParam;
import cn.belrilia.rho.modules.sys.service.b.IBStatisticService;

import java.time.LocalDateTime;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class BStatisticServiceImpl extends ServiceImpl<BStatisticMapper, BStatistic> implements IBStatisticService {

    /**
     * initData and each maintenance method below pass the parameter unchanged to the mapper, so
     * the scope of the rebuild depends only on the fields the caller sets on it.
     */
    @Override
    @Transactional
    public void initData(BStatisticsMaintenanceParam param){
        baseMapper.initData(param);
    }

    @Override
    @Transactional
    public void maintenanceDeviceCheckData(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceDeviceCheckData(param);
    }

    @Override
    @Transactional
    public void maintenanceCheckData1(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceCheckData1(param);
    }

    @Override
    @Transactional
    public void maintenanceDeviceCheckData234(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceDeviceCheckData234(param);
    }

    @Override
    @Transactional
    public void maintenanceLocationCheckData1(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceLocationCheckData1(param);
    }

    @Override
    @Transactional
    public void maintenanceLocationCheckData234(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceLocationCheckData234(param);
    }

    @Override
    @Transactional
    public void maintenanceRisk(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceRisk(param);
    }

    @Override
    @Transactional
    public void maintenanceTrainingNum(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceTrainingNum(param);
    }

    @Override
    @Transactional
    public void maintenanceLastHealth(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceLastHealth(param);
    }

    @Override
    @Transactional
    public void maintenanceHealthResult(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceHealthResult(param);
    }

    @Override
    @Transactional
    public void maintenanceStaffNumAndNeedHealthCheckNum(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceStaffNumAndNeedHealthCheckNum(param);
    }

    @Override
    @Transactional
    public void maintenanceDiseaseNum(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceDiseaseNum(param);
    }

    @Override
    @Transactional
    public void maintenanceDose(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceDose(param);
    }

    @Override
    @Transactional
    public void maintenanceSupervise(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceSupervise(param);
    }

    @Override
    @Transactional
    public void maintenanceEnforcement(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceEnforcement(param);
    }

    @Override
    @Transactional
    public void maintenanceCertWarning(BStatisticsMaintenanceParam param){
        baseMapper.maintenanceCertWarning(param);
    }

    /**
     * Unlike the other writes, the old-data steps take no parameter, so their scope is fixed by
     * the mapper statements alone.
     */
    @Override
    @Transactional
    public void initOld(){
        baseMapper.initOld();
    }

    @Override
    @Transactional
    public void deleteOld(){
        baseMapper.deleteOld();
    }

    @Override
    @Transactional
    public void addHistory(BStatisticsMaintenanceParam param){
        // The timestamp is written onto the caller's parameter object, replacing any time the
        // caller set. It stays set on that object after this returns, so the history row gets the
        // time of this call.
        param.setCurrDateTime(LocalDateTime.now());
        baseMapper.addHistory(param);
    }

}
