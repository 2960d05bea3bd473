/*
 * Service contract for CStaffBaseInfo records, the widest interface here. Its methods group into
 * id-card and name/phone lookups returning one record, and id lists scoped by area level and code.
 * It also has grids for change logs and cert staff choice, sync reads and void import steps keyed
 * by one sync parameter type, and staff lists for each risk generator. Several methods share names
 * and parameter types with the health check data and staff error services.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.b.param.check.ViewNumParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.CertStaffChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChangeLogParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffSelectInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckNameParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocationExportParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertStaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChangeLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffSelectInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationExportVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffMaintenanceErrorInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import java.util.List;

/**
 * <p>
 * c_staff_base_info 服务类
 * </p>
 *
 */
public interface ICStaffBaseInfoService extends IService<CStaffBaseInfo> {

    StaffSelectInfo getSelectInfoForAdding(StaffSelectInfoParam param);

    /**
     * getCidList is scoped by sbId and getCidListForRiskTask by requestCompanyCid. Both also take
     * areaLevel and areaCode as boxed Integer, so either may be null by type.
     */
    List<Long> getCidList(Long sbId, Integer areaLevel, Integer areaCode);

    List<Long> getCidListForRiskTask(Long requestCompanyCid, Integer areaLevel, Integer areaCode);

    LayuiGridData<StaffChangeLogVo> getStaffChangeLog(StaffChangeLogParam param);

    LayuiGridData<CertStaffChooseListVo> getCertStaffChooseList(CertStaffChooseListParam param);

    /**
     * Returns a primitive boolean, so every call yields a definite answer for the sbId and idCard
     * pair.
     */
    boolean hasIdCardConflict(Long sbId, String idCard);

    CStaffBaseInfo getOneByIdCard(String idCard);

    CStaffBaseInfo getOneByNamePhoneForEd(String name, String phone);

    CStaffBaseInfo getOneByIdNamePhoneForEd(Long id, String name, String phone);

    /**
     * Three reads of CStaffInfoSyncVo lists follow, one per source (CH, dose, training), with a
     * matching Staff trio after them. All six take the same sync parameter type.
     */
    List<CStaffInfoSyncVo> getWandaSyncInfoFromCHData(WandaSyncParam sync);

    List<CStaffInfoSyncVo> getWandaSyncInfoFromDoseData(WandaSyncParam sync);

    List<CStaffInfoSyncVo> getWandaSyncInfoFromTrainingData(WandaSyncParam sync);

    List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromCHData(WandaSyncParam sync);

    List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromDoseData(WandaSyncParam sync);

    List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromTrainingData(WandaSyncParam sync);

    CStaffInfoRangeVo getStaffInfoRangeForCompany(CStaffInfoRangeParam param);

    CStaffInfoRangeVo getStaffInfoRangeForAdmin(CStaffInfoRangeParam param);

    /**
     * The establish and insert methods cover the same three sources and return nothing, so their
     * results show only as side effects.
     */
    void establishStaffCmContactFromHc(WandaSyncParam healthCheckTotalParam);

    void establishStaffCmContactFromDose(WandaSyncParam doseTotalParam);

    void establishStaffCmContactFromTrainingCert(WandaSyncParam trainingTotalParam);

    void insertStaffBaseInfoFromHC(WandaSyncParam param);

    void insertStaffBaseInfoFromDose(WandaSyncParam param);

    void insertStaffBaseInfoFromTraining(WandaSyncParam param);

    void dealViceDataRelation(WandaSyncParam sync);

    /**
     * Most risk list methods return RiskStaffBaseInfo, but getListForGenDoseRisk returns
     * CStaffBaseInfo entities instead.
     */
    List<RiskStaffBaseInfo> getListForGenHcRisk(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcPreRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcOnRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcDtRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcErrorRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenTrainingRisk(RiskMangerGenParam param);

    List<CStaffBaseInfo> getListForGenDoseRisk(RiskMangerGenParam param);

    Integer checkName(CheckNameParam param);

    List<SysAreaVo> getAreaList(Long cid);

    /**
     * convertIdCard and convertName share ConvertIdCardParam. A convertIdCard with the same
     * parameter is also declared on the health check data service.
     */
    void convertIdCard(ConvertIdCardParam param);

    void convertName(ConvertIdCardParam param);

    List<StaffMaintenanceErrorInfo> getListFtMtStaffErrorInfo(BStaffErrorMaintenanceParam param);

    /**
     * Takes a bare Long rather than the BStaffErrorMaintenanceParam used by the list form above.
     */
    StaffMaintenanceErrorInfo getOneFtMtStaffErrorInfo(Long param);

    Integer getCompanyViewNumBySbId(ViewNumParam param);

    /**
     * Takes a List<Long>, the same parameter type as manualMaintenanceList on the staff error
     * service.
     */
    List<Long> getCidListForMtCompanyErrorInfo(List<Long> sbList);

    RiskStaffBaseInfo getInfoUnDeFieldForRisk(Long id);

    List<StaffRelocationExportVo> getListForRelationExport(StaffRelocationExportParam param);
}
