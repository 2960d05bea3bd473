/*
 * Mapper for company data-error records, with two groups of statements. The first is the void init
 * and maintenance statements, all taking BCompanyErrorMaintenanceParam, one per area: base info,
 * org, ray group, staff, machine room and device. The second is the statistics queries over
 * CompanyErrorStatisticParam, which come as a total, per-area lists and per-company lists. The
 * per-area and per-company lists each have a variant for all first-level areas.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyError;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CompanyErrorStatisticParam;
import cn.belrilia.rho.modules.sys.model.c.vo.companyErr.CompanyErrorStatisticVo;

import java.util.List;

/**
 * (BCompanyError)表数据库访问层
 *
 */
public interface BCompanyErrorMapper extends BaseMapper<BCompanyError> {

    /**
     * The void return means callers get no row count; whatever these statements change is visible
     * only in the tables.
     */
    void initData(BCompanyErrorMaintenanceParam param);

    void initDataUp(BCompanyErrorMaintenanceParam param);

    void maintenancePartBaseInfo(BCompanyErrorMaintenanceParam param);

    void maintenancePartBaseInfoForOrg(BCompanyErrorMaintenanceParam param);

    void maintenancePartBaseInfoForRayGroup(BCompanyErrorMaintenanceParam param);

    void maintenancePartBaseInfoForStaff(BCompanyErrorMaintenanceParam param);

    void maintenanceEMachineRoomPart(BCompanyErrorMaintenanceParam param);

    void maintenanceEDevicePart(BCompanyErrorMaintenanceParam param);

    void maintenancePartBaseInfoForStaffByStaffErrorTable(BCompanyErrorMaintenanceParam param);

    /**
     * Returns one view, so MyBatis fails if the query yields more than one row and returns null
     * when it yields none.
     */
    CompanyErrorVo getErrInfo(CompanyErrInfoParam param);

    CompanyErrorStatisticVo getStatisticsTotal(CompanyErrorStatisticParam param);

    List<CompanyErrorStatisticVo> getStatisticsAreaList(CompanyErrorStatisticParam param);

    /**
     * The all-one-level variants take the same parameter type as their plain counterparts; only
     * the mapped SQL distinguishes them.
     */
    List<CompanyErrorStatisticVo> getStatisticsAreaListForAllOneLevel(CompanyErrorStatisticParam param);

    List<CompanyErrorStatisticVo> statisticCompanyError(CompanyErrorStatisticParam param);

    List<CompanyErrorStatisticVo> statisticCompanyErrorForAllOneLevel(CompanyErrorStatisticParam param);

    /**
     * Unlike the two company statistics lists above it, the city-level form returns a single
     * aggregate.
     */
    CompanyErrorStatisticVo statisticCompanyErrorForCityLevel(CompanyErrorStatisticParam param);
}
