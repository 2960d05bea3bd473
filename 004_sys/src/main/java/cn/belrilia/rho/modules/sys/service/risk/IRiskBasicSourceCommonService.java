/*
 * Service contract for RRiskBasicSource rows, with its queries grouped by the caller they serve.
 * Manager listings take a RiskManagerDefuseParam, and warning listings take a type and a day
 * count. Generation lookups are keyed by company, check and hcId values, defuse lookups take lists
 * of company ids, and extended lookups return single rows. Several groups pair a method that
 * returns whole rows with one that returns only ids.
 */
package cn.belrilia.rho.modules.sys.service.risk;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.param.SearchRiskParam;

import java.time.LocalDateTime;
import java.util.List;

public interface IRiskBasicSourceCommonService extends IService<RRiskBasicSource> {

    //====================== common logic ======================

    List<RRiskBasicSource> listSourceByBasicId(Long basicId);

    //====================== for manager gen ======================

    List<RRiskBasicSource> getCmCertRiskForManager(RiskManagerDefuseParam param);

    List<RRiskBasicSource> getHealthCheckRiskForManager(RiskManagerDefuseParam param);

    List<RRiskBasicSource> getTrainingRiskForManager(RiskManagerDefuseParam param);

    /**
     * This takes the same RiskManagerDefuseParam as getTrainingRiskForManager but returns only
     * ids, not whole rows.
     */
    List<Long> getTrainingRiskIdListForDefuse(RiskManagerDefuseParam param);

    List<RRiskBasicSource> getDoseRiskForManager(RiskManagerDefuseParam param);

    RRiskBasicSource getTrainingRiskForDuplicateCheck(Long coId, Integer trainingId);

    /**
     * Both manager queries here return source ids rather than rows.
     */
    List<Long> listPerformanceTestSourceIdForManager(RiskManagerDefuseParam param);

    List<Long> listPlaceTestSourceIdForManager(RiskManagerDefuseParam param);

    //====================== for warning status ======================

    List<RRiskBasicSource> listWarningSource(Integer type, Integer day);

    /**
     * This takes the same type and day inputs as listWarningSource; the maintenance method below
     * it takes no arguments and returns nothing.
     */
    List<RRiskBasicSource> listWarningSourceForNoneWarningStatus(Integer type, Integer day);

    void maintenanceWarningSourceForNone();

    List<RRiskBasicSource> listRiskSourceAboutPhysical(SearchRiskParam param);

    //====================== for gen ======================

    List<RRiskBasicSource> getFcRiskForGen(Long coId, Long selfCheckRid, Integer reason);


    /**
     * Each job kind (PreJob, DtJob, OnJob) has a pair of methods: the AllNormal query takes coId,
     * checkId and hcId, and the Exception query adds a reason. Both return ids only.
     */
    List<Long> getAllHCNormalRiskForGenPreJobRiskTask(Long coId, Long checkId, Integer hcId);

    List<Long> getHCExceptionRiskForGenPreJobRiskTask(Long coId, Long checkId, Integer hcId, Integer reason);

    List<Long> getAllHCNormalRiskForGenDtJobRiskTask(Long coId, Long checkId, Integer hcId);

    List<Long> getHCExceptionRiskForGenDtJobRiskTask(Long coId, Long checkId, Integer hcId, Integer reason);

    List<Long> getAllHCNormalRiskForGenOnJobRiskTask(Long coId, Long checkId, Integer hcId);

    List<Long> getHCExceptionRiskForGenOnJobRiskTask(Long coId, Long checkId, Integer hcId, Integer reason);

    //====================== for defuse ======================

    List<RRiskBasicSource> getHealthCheckPreJobRisk2Defuse(Integer hcId, List<Long> coIdList);

    /**
     * The IdList variants drop the hcId filter, take only the company id list and return ids
     * instead of rows.
     */
    List<Long> getHealthCheckPreJobRiskIdList2Defuse(List<Long> coIdList);

    List<RRiskBasicSource> getHealthCheckOnJobRisk2Defuse(Integer hcId, List<Long> coIdList);

    List<Long> getHealthCheckOnJobRiskIdList2Defuse(List<Long> coIdList);

    List<RRiskBasicSource> getHealthCheckDtJobRisk2Defuse(Integer hcId, List<Long> coIdList);

    List<Long> getHealthCheckDtJobRiskIdList2Defuse(List<Long> coIdList);

    //====================== extend ======================

    RRiskBasicSource getLastRiskForCommonGenDoseRisk(Long checkedCompanyId, Long drugId);

    /**
     * Unlike the common-generation lookup above, this one is keyed by a running id, a row id and a
     * creation time.
     */
    RRiskBasicSource getLastRiskForErrorGenDoseRisk(Long runningId, Long id, LocalDateTime createTime);

    RRiskBasicSource getCmCertRiskForGen(Long manageId);

    void deleteByBaseIdAndCid(Long businessId, Long certId);

    RRiskBasicSource getExEnFieldForRisk(Long id);
}
