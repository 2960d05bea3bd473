/*
 * Declares health-check sync operations keyed either by a sync parameter or by a single string id.
 * For each of factors, contact factors and diagnosis factors there is a matching init, insert and
 * update method. Other methods read pending rows, fetch one record, delete a list of ids, or act
 * on a single id.
 */
package cn.belrilia.rho.modules.third.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.HealthSyncFswsHealthInfoVo;

import java.util.List;

public interface ICHealthCheckDataService extends IService<CHealthCheckData> {

    void initFswsHealthCheckCardNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    List<HealthSyncFswsHealthInfoVo> getNeedAddUpInfoFromWandaFswsHealthTable(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    /**
     * Returns a single record, not a list.
     */
    CHealthCheckData getByZwyIdIncludeDel(String zwyHealthId);

    /**
     * An empty or null list makes the implementation return before reaching the mapper.
     */
    void delByZwyIdList(List<String> tobeDelteZwyHealthCheckIdList);

    void initFswsHCFactorsNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void insertFswsHCFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void updateFswsHCFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void initFswsHCContactFactorsNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void insertFswsHCContactFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void updateFswsHCContactFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void initFswsHCDiagsFactorsNewest(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void insertFswsHCDiagsFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    void updateFswsHCDiagsFactors2Rho(WandaHealthDataSyncParam wandaHealthDataSyncParam);

    /**
     * From here on each method takes one id string instead of the sync parameter.
     */
    void setIsValidEq1ByZwyId(String zwyId);

    void syncCFactors(String zwyId);

    void syncDiags(String zwyId);

    void syncFactors(String zwyId);

    void mtCodeType(String zwyId);

    /**
     * Takes no argument, unlike mtCodeType, which acts on one id.
     */
    void mtAllCodeType();
}
