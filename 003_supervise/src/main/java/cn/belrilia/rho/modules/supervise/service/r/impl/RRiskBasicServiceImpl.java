/*
 * Serves risk item data, mostly by passing query parameters straight to mapper queries and
 * returning their results. The class-level read-only transaction covers every query method, while
 * the batch resolve method declares its own writable transaction. getCompanyInfoAndRiskStatistic
 * is the one method that combines sources: it takes the mapper's risk summary, adds the company's
 * manager name and phone from the company mapper, and, for license-management risks only, attaches
 * accept records fetched through listAcceptRecordForDetail with the same parameter.
 */
package cn.belrilia.rho.modules.supervise.service.r.impl;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.supervise.dao.r.RRiskBasicMapper;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAuditWorkDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByTypeVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationRiskDataVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.CompanyManageInfoVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailAcceptRecordVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskListExportVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskListVo;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.sys.converter.RRiskBasicConverter;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class RRiskBasicServiceImpl extends ServiceImpl<RRiskBasicMapper, RRiskBasic> implements IRRiskBasicService {

    /**
     * dto转换实现类
     */
    @Autowired(required = false)
    private RRiskBasicConverter rRiskBasicConverter;

    /**
     * Used only by getCompanyInfoAndRiskStatistic, to look up the company manager's name and
     * phone.
     */
    @Autowired
    private BCompanyMapper companyMapper;

    /**
     * 风险事项列表
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<RiskListVo> listRiskData(RiskQueryParam param) {
        // startPage has to come directly before the mapper call, because PageHelper pages only the
        // next query run on the current thread. Any query placed in between would be paged
        // instead.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The cast depends on PageHelper returning a Page from the intercepted query, which
        // carries the total count along with the page rows.
        return new LayuiGridData<>((Page<RiskListVo>) baseMapper.listRiskData(param), param);
    }

    /**
     * 导出风险事项列表
     *
     * @param param
     * @return
     */
    @Override
    public List<RiskListExportVo> listRiskExportData(RiskQueryParam param) {
        // Unlike the list method, no paging is started here, so export receives every row that
        // matches the parameter.
        List<RiskListExportVo> rst = baseMapper.listRiskExportData(param);
        return rst;
    }

    /**
     * 风险事项明细
     *
     * @param param
     * @return
     */
    @Override
    public List<RiskDetailVo> getRiskDetail(RiskQueryParam param) {
        List<RiskDetailVo> rst = baseMapper.getRiskDetail(param);
        return rst;
    }

    /**
     * A separate mapper query for the permit certificate view, returned as is with no paging or
     * post-processing.
     */
    @Override
    public List<RiskDetailVo> getRiskDetailForPermitCert(RiskQueryParam param) {
        return baseMapper.getRiskDetailForPermitCert(param);
    }

    /**
     * 企业信息 + 风险事项 统计情况
     *
     * @param param
     * @return
     */
    @Override
    public RiskDetailVo getCompanyInfoAndRiskStatistic(RiskQueryParam param) {
        // The mapper may return null, so both enrichment steps below check rst before using it.
        RiskDetailVo rst = baseMapper.getCompanyInfoAndRiskStatistic(param);
        if (rst != null){
            // The manager lookup is keyed by the cid of the returned record, not by a field of
            // param. If no manager info is found, the two manager fields keep whatever the first
            // query set.
            CompanyManageInfoVo companyManageInfo = companyMapper.getCompanyManageInfo(rst.getCid());
            if (companyManageInfo != null){
                rst.setRaManagerName(companyManageInfo.getRaManagerName());
                rst.setRaManagerTel(companyManageInfo.getRaManagerTel());
            }
        }
        // Accept records are loaded only for the license-management type, and they are queried
        // with the original param rather than ids taken from rst.
        if (rst != null && rst.getType() == RiskTypeEnum.LICENSE_MANAGEMENT.getValue()){
            rst.setAcceptRecordList(listAcceptRecordForDetail(param));// 接收记录信息
        }
        return rst;
    }

    /**
     * 单个风险事项统计情况
     *
     * @param param
     * @return
     */
    @Override
    public RiskDetailStatisticDataVo getRiskStatisticData(RiskQueryParam param) {
        // Statistics for a single risk item come straight from the mapper.
        return baseMapper.getRiskStatisticData(param);
    }

    /**
     * 关键要素首页 通过风险事项可视化数据查询
     *
     * @param param
     * @return
     */
    @Override
    public HomeVisualizationRiskDataVo getHomeVisualizationDataWithRisk(HomeVisualizationDataParam param) {
        // Returns one aggregate row for the home page, where the list variant below returns
        // several rows.
        return baseMapper.getHomeVisualizationDataWithRisk(param);
    }

    /**
     * 关键要素首页 通过风险事项可视化数据查询 列表
     *
     * @param param
     * @return
     */
    @Override
    public List<HomeVisualizationRiskDataVo> getHomeVisualizationDataWithRiskList(HomeVisualizationDataParam param) {
        return baseMapper.getHomeVisualizationDataWithRiskList(param);
    }

    /**
     * 关键要素首页 通过企业信息可视化数据查询
     *
     * @param param
     * @return
     */
    @Override
    public HomeVisualizationRiskDataVo getHomeVisualizationDataWithCompany(HomeVisualizationDataParam param) {
        // The same result type as the risk-based query, but the mapper derives it from company
        // data.
        return baseMapper.getHomeVisualizationDataWithCompany(param);
    }

    /**
     * 获取上周的风险事项可视化数据
     *
     * @param param
     * @return
     */
    @Override
    public HomeVisualizationRiskDataVo getHomeVisualizationDataWithLastWeekRisk(HomeVisualizationDataParam param) {
        // The last-week window is applied inside the mapper query, since param is passed
        // unchanged.
        return baseMapper.getHomeVisualizationDataWithLastWeekRisk(param);
    }

    /**
     * 查询接收记录
     *
     * @param param
     *
     * @return
     */
    @Override
    public List<RiskDetailAcceptRecordVo> listAcceptRecordForDetail(RiskQueryParam param){
        // Also called internally by getCompanyInfoAndRiskStatistic, and that call goes through the
        // instance directly, not the Spring proxy.
        return baseMapper.listAcceptRecordForDetail(param);
    }

    /**
     * 首页风险——三级检查工作
     *
     * @param param
     * @return
     */
    @Override
    public HomeRiskAuditWorkDataVo getData3ForHomeRisk(HomeRiskParam param) {
        // Home page data for the three-level inspection work, returned as is.
        return baseMapper.getData3ForHomeRisk(param);
    }

    /**
     * 首页风险——风险整改情况
     *
     * @param param
     * @return
     */
    @Override
    public HomeRiskResolutionByTypeVo getData6ForHomeRisk(HomeRiskParam param) {
        // Home page rectification figures grouped by risk type, returned as is.
        return baseMapper.getData6ForHomeRisk(param);
    }

    /**
     * 批量将风险设置为已整改
     *
     * @param ids
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void resolveRiskBasicBatchByIds(List<Long> ids) {
        // The method-level @Transactional overrides the class's read-only setting, and rollbackFor
        // = Exception makes checked exceptions roll back as well.
        LambdaUpdateWrapper<RRiskBasic> wrapper = new LambdaUpdateWrapper<>();
        // Only rows that are both valid (isValid equal to ACTIVE_YES) and in ids get status
        // RESOLVED. Ids that point to invalid rows are left unchanged.
        wrapper.eq(RRiskBasic::getIsValid, Constant.ACTIVE_YES)
               .in(RRiskBasic::getId, ids)
               .set(RRiskBasic::getStatus, BasicRiskStatusEnum.RESOLVED.getValue());
        // Runs as a single UPDATE statement, and the affected row count is discarded.
        this.baseMapper.update(wrapper);
    }

}
