/*
 * MyBatis mapper for staff base info, the record that other mappers key on as staffBaseInfoId. The
 * cid queries list the cid values for one staff member. The sync statements read, insert and link
 * staff from health check, dose and training data through one shared sync parameter.
 * Candidate-list queries serve each risk generation job, and identity lookups work by id card,
 * name and phone. The remaining methods cover error maintenance and relocation export.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.b.param.check.ViewNumParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoSyncVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.CertStaffChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChangeLogParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckNameParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocationExportParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertStaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChangeLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationExportVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffMaintenanceErrorInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * c_staff_base_info - 基础人员Mapper接口
 **/
public interface CStaffBaseInfoMapper extends BaseMapper<CStaffBaseInfo> {

    List<Long> getCidList(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                          @Param(value = "postStatus") Integer postStatus,
                          @Param(value = "staffType") Integer staffType);

    /**
     * Same signature as getCidList but a separate mapped statement for the risk task, so the two
     * can filter differently without affecting each other.
     */
    List<Long> getCidListForRiskTask(@Param(value = "staffBaseInfoId") Long staffBaseInfoId,
                          @Param(value = "postStatus") Integer postStatus,
                          @Param(value = "staffType") Integer staffType);

    List<StaffChangeLogVo> getStaffChangeLog(StaffChangeLogParam param);

    List<CertStaffChooseListVo> getCertStaffChooseList(CertStaffChooseListParam param);

    /**
     * The six sync read queries come in pairs, an Info and a StaffInfo variant for each of health
     * check, dose and training data, and all return CStaffInfoSyncVo from the same sync parameter.
     */
    List<CStaffInfoSyncVo> getWandaSyncInfoFromCHData(WandaSyncParam param);

    List<CStaffInfoSyncVo> getWandaSyncInfoFromDoseData(WandaSyncParam param);

    List<CStaffInfoSyncVo> getWandaSyncInfoFromTrainingData(WandaSyncParam param);

    List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromCHData(WandaSyncParam param);

    List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromDoseData(WandaSyncParam param);

    List<CStaffInfoSyncVo> getWandaSyncStaffInfoFromTrainingData(WandaSyncParam param);

    // 以单位为集团经办人身份进行添加 集团经办人管理
    CStaffInfoRangeVo getStaffInfoRangeForCompany(CStaffInfoRangeParam param);

    CStaffInfoRangeVo getStaffInfoRangeForAdmin(CStaffInfoRangeParam param);

    /**
     * The three establish statements match the three data sources of the sync reads and of the
     * insert statements below; all of them are void.
     */
    void establishStaffCmContactFromHc(WandaSyncParam param);

    void establishStaffCmContactFromDose(WandaSyncParam param);

    void establishStaffCmContactFromTrainingCert(WandaSyncParam param);

    /**
     * Like the establish statements, these take the sync parameter and return nothing; the order
     * in which the two groups run is set by the caller.
     */
    void insertStaffBaseInfoFromHC(WandaSyncParam param);

    void insertStaffBaseInfoFromDose(WandaSyncParam param);

    void insertStaffBaseInfoFromTraining(WandaSyncParam param);

    void dealViceDataRelation(WandaSyncParam param);

    /**
     * The risk candidate queries all take RiskMangerGenParam; each returns RiskStaffBaseInfo
     * except getListForGenDoseRisk, which returns full CStaffBaseInfo entities.
     */
    List<RiskStaffBaseInfo> getListForGenRisk(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcPreRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcOnRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcDtRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenHcErrorRiskV4(RiskMangerGenParam param);

    List<RiskStaffBaseInfo> getListForGenTrainingRisk(RiskMangerGenParam param);

    List<CStaffBaseInfo> getListForGenDoseRisk(RiskMangerGenParam param);

    /**
     * Returns Integer, not int, so a statement that yields no row gives null rather than zero, and
     * unboxing that null directly would throw NullPointerException.
     */
    Integer countStaffNumByName(CheckNameParam param);

    CStaffBaseInfo getOneByIdCard(String s);

    List<SysAreaVo> getAreaList(Long areaId);

    CStaffBaseInfo getOneByNamePhoneForEd(@Param(value = "name") String name, @Param(value = "phone") String phone);

    CStaffBaseInfo getOneByIdNamePhoneForEd(@Param(value = "id") Long id, @Param(value = "name") String name, @Param(value = "phone") String phone);

    /**
     * Takes no argument, like the health check conversion query; the name-based variant below
     * takes ConvertIdCardParam.
     */
    List<CStaffBaseInfo> getNeedConvertList();

    List<CStaffBaseInfo> getNeedConvertListForName(ConvertIdCardParam param);

    List<StaffMaintenanceErrorInfo> getListFtMtStaffErrorInfo(BStaffErrorMaintenanceParam param);

    StaffMaintenanceErrorInfo getOneFtMtStaffErrorInfo(Long id);

    /**
     * Integer result, so a missing row reads as null, not zero.
     */
    Integer getCompanyViewNumBySbId(ViewNumParam param);

    List<Long> getCidListForMtCompanyErrorInfo(List<Long> cidList);

    RiskStaffBaseInfo getInfoUnDeFieldForRisk(Long id);

    /**
     * Builds relocation export view objects from StaffRelocationExportParam; no match gives an
     * empty list.
     */
    List<StaffRelocationExportVo> getListForRelationExport(StaffRelocationExportParam param);

}
