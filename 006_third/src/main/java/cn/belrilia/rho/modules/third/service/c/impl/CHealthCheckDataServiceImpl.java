/*
 * Passes each health-check sync step straight to its mapper and adds transaction settings. The
 * class runs read-only by default, and the init, insert, update, delete, validity and sync methods
 * each open a writable transaction. Only delByZwyIdList adds logic of its own, returning early on
 * an empty list. The factor, contact-factor and diagnosis-factor methods form matching init,
 * insert and update groups over the same sync parameter.
 */
package cn.belrilia.rho.modules.third.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.HealthSyncFswsHealthInfoVo;
import cn.belrilia.rho.modules.third.dao.c.CHealthCheckDataMapper;
import cn.belrilia.rho.modules.third.service.c.ICHealthCheckDataService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CHealthCheckDataServiceImpl extends ServiceImpl<CHealthCheckDataMapper, CHealthCheckData> implements ICHealthCheckDataService {

    @Override
    @Transactional
    public void initFswsHealthCheckCardNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.initFswsHealthCheckCardNewest(wandaHealthDataSyncParam);
    }

    /**
     * Read-only: returns whatever rows the mapper selects for the parameter.
     */
    @Override
    public List<HealthSyncFswsHealthInfoVo> getNeedAddUpInfoFromWandaFswsHealthTable(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        return this.baseMapper.getNeedAddUpInfoFromWandaFswsHealthTable(wandaHealthDataSyncParam);
    }

    @Override
    public CHealthCheckData getByZwyIdIncludeDel(String zwyId) {
        return this.baseMapper.getByZwyIdIncludeDel(zwyId);
    }

    @Override
    @Transactional
    public void delByZwyIdList(List<String> zwyIdList) {
        // Guarding here keeps an empty list from reaching the mapper; CollUtil.isEmpty also treats
        // null as empty.
        if (CollUtil.isEmpty(zwyIdList)) {
            return;
        }

        this.baseMapper.delByZwyIdList(zwyIdList);
    }

    @Override
    @Transactional
    public void initFswsHCFactorsNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.initFswsHCFactorsNewest(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void insertFswsHCFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.insertFswsHCFactors2Rho(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void updateFswsHCFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.updateFswsHCFactors2Rho(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void initFswsHCContactFactorsNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.initFswsHCContactFactorsNewest(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void insertFswsHCContactFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.insertFswsHCContactFactors2Rho(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void updateFswsHCContactFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.updateFswsHCContactFactors2Rho(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void initFswsHCDiagsFactorsNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.initFswsHCDiagsFactorsNewest(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void insertFswsHCDiagsFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.insertFswsHCDiagsFactors2Rho(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void updateFswsHCDiagsFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam) {
        this.baseMapper.updateFswsHCDiagsFactors2Rho(wandaHealthDataSyncParam);
    }

    @Override
    @Transactional
    public void setIsValidEq1ByZwyId(String zwyId) {
        this.baseMapper.setIsValidEq1ByZwyId(zwyId);
    }

    @Override
    @Transactional
    public void syncCFactors(String zwyId) {
        this.baseMapper.syncCFactors(zwyId);
    }

    @Override
    @Transactional
    public void syncDiags(String zwyId) {
        this.baseMapper.syncDiags(zwyId);
    }

    @Override
    @Transactional
    public void syncFactors(String zwyId) {
        this.baseMapper.syncFactors(zwyId);
    }

    @Override
    public void mtCodeType(String zwyId) {
        this.baseMapper.mtCodeType(zwyId);
    }

    @Override
    public void mtAllCodeType() {
        this.baseMapper.mtAllCodeType();
    }
}
