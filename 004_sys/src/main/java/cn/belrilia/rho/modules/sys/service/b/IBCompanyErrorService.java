/*
 * Company error contract: BCompanyErrorMaintenanceParam drives the batch steps (init, the data
 * catch-up after merging, base-info checks done in SQL or in Java, machine room and device parts),
 * while manual upkeep works on one id or on a list of base cids. The read side returns per-company
 * error info, totals and a paged statistic grid.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyError;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CompanyErrorStatisticParam;
import cn.belrilia.rho.modules.sys.model.c.vo.companyErr.CompanyErrorStatisticVo;

import java.util.List;

/**
 * <p>
 * 企业异常表 服务类
 */
public interface IBCompanyErrorService extends IService<BCompanyError> {

    /**
     * Works on a single id, while the list form below takes base cids, so the two methods are fed
     * different kinds of id.
     */
    void manualMaintenanceOne(Long id);

    void manualMaintenanceList(List<Long> baseCidList);

    void maintenance(BCompanyErrorMaintenanceParam param);
    /**
     * 初始化
     * @param param
     */
    void init(BCompanyErrorMaintenanceParam param);

    /**
     * 初始化数据 ，同步合并医联体后的新增数据，统计一次错误
     * @param param
     */
    void initDataUp(BCompanyErrorMaintenanceParam param);

    /**
     * 维护企业基本信息异常
     * 基本信息错误：名称，信用代码3， 单位类型， 行政区域，医疗机构laicence
     * @param param 维护数据
     */
    void maintenancePartBaseInfoBySql(BCompanyErrorMaintenanceParam param);

    /**
     * 维护企业基本信息异常
     * 基本信息错误：名称，信用代码，医疗机构3， 单位类型， 行政区域，
     * @param param 维护数据
     */
    void maintenancePartBaseInfoByJava(BCompanyErrorMaintenanceParam param);


    /**
     * Machine room and device checks are separate methods taking the same param, so each can run
     * on its own.
     */
    void maintenanceEMachineRoomPart(BCompanyErrorMaintenanceParam param);

    void maintenanceEDevicePart(BCompanyErrorMaintenanceParam param);

    CompanyErrorVo getErrInfo(CompanyErrInfoParam param);

    CompanyErrorStatisticVo getStatisticsTotal(CompanyErrorStatisticParam param);

    LayuiGridData<CompanyErrorStatisticVo> statisticCompanyError(CompanyErrorStatisticParam param);

}
