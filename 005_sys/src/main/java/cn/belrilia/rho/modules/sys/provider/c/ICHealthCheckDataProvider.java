/*
 * Declares access to health-check indicator data for other modules. It returns result and archive
 * lists as LayuiGridData built from the same CHealthCheckQueryParam. It also gives a home-screen
 * statistic per company, a record per staff member and a save call. Factor lookups by id come back
 * as either a list or a map keyed by factor id.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HCRiskSdFileModelAddParam;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.r.vo.HcFactorVo;

import java.util.List;
import java.util.Map;

/**
 * 体检指标数据 服务类
 *
 */
public interface ICHealthCheckDataProvider {

    /**
     * 获得体检报告结果列表
     *
     * @param queryDto
     * @return
     */
    public LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam queryDto);

    /**
     * 获取档案用到的体检指标数据列表
     * @param queryDto
     * @return
     */
    public LayuiGridData<CHealthCheckData> getListForArchive(CHealthCheckQueryParam queryDto);

    /**
     * 大屏 首页 体检异常指标统计
     *
     * @param companyId
     * @return
     */
    public HomeData33 getHomeData33(Long companyId);

    /**
     * Takes a staff id, not a record id, and returns a single CHealthCheckData for that person.
     */
    public CHealthCheckData getLastData(Long staffId);

    /**
     * One call covers both insert and update of a record, so callers never choose between them
     * here.
     */
    void saveOrUpdate(CHealthCheckData dataRecord);

    /**
     * 由体检因子Id查询对应的名称、单位、频率等信息不包含infERRSign字段
     * @param dto
     * @return
     */
    List<HcFactorVo> getViewHcFactorList(List<Long> dto);

    /**
     * 由体检因子Id查询对应的名称、单位、频率map存储对象等信息不包含infERRSign字段
     * @param dto
     * @return
     */
    Map<Long, HcFactorVo> getViewHcFactorMap(List<Long> dto);

    /**
     * 新增体检指标数据，其他省用
     */
    void addForOtherProvinces(HCRiskSdFileModelAddParam dto);


}
