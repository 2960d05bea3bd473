/*
 * Serves company queries for the supervision side by passing requests to BCompanyMapper, adding
 * paging with PageHelper and label lookup through a remote system-parameter provider. The paged
 * methods call PageHelper.startPage just before a single mapper query. They cast the returned list
 * to a Page so the total is kept, and wrap it with the request in a LayuiGridData. The list and
 * export methods then fill in display names for the type, economy code, unit level and business
 * type codes. The other methods hand the parameter straight to the mapper or build a MyBatis-Plus
 * lambda query.
 */
package cn.belrilia.rho.modules.supervise.service.b.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.converter.BCompanyConverter;
import cn.belrilia.rho.modules.supervise.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.supervise.model.company.param.BCompanySearchParam;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyCountVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyListVo;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationCompanyDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationSubjectDataVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyHospitalSelectParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyHospitalSelectVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysParamProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method here runs in a read-only transaction, and none of them writes.
 */
@Service
@Transactional(readOnly = true)
public class BCompanyServiceImpl extends ServiceImpl<BCompanyMapper, BCompany> implements IBCompanyService {
    /**
     * Injected by Dubbo as a remote reference, and each getName call turns a stored code into its
     * display name.
     */
    @DubboReference
    public ISysParamProvider sysParamProvider;

    public final BCompanyConverter companyConverter;

    @Override
    public BCompanyCountVo getCompanyCount(final PageParam param) {
        return baseMapper.getCompanyCount(param);
    }

    @Override
    public LayuiGridData<BCompanyListVo> getListDataForSup(final BCompanySearchParam param) {
        // startPage binds paging to the current thread and applies only to the next query, so it
        // must stay directly before getListData. The cast holds because the intercepted query
        // returns a Page that carries the total.
        PageHelper.startPage(param.getPage(), param.getLimit());
        final Page<BCompanyListVo> list = (Page<BCompanyListVo>) this.baseMapper.getListData(param);
        if (list.getResult() != null) {
            // Labels are filled row by row in a parallel stream, with four provider calls per row.
            // Rows are changed in place, so the returned Page carries the names.
            list.getResult().parallelStream().forEach(r -> {
                r.setTypeStr(this.sysParamProvider.getName(r.getType()));
                r.setEconomyCodeStr(this.sysParamProvider.getName(r.getEconomyCode()));
                r.setUnitLevelStr(this.sysParamProvider.getName(r.getUnitLevel()));
                r.setBusinessTypeStr(this.sysParamProvider.getName(r.getBusinessType()));
            });
        }
        return new LayuiGridData<>(list, param);
    }

    @Override
    public LayuiGridData<BCompanyListVo> listSysCompanyExportData(final BCompanySearchParam param) {
        // Same query and label fill as getListDataForSup. The export size follows the page and
        // limit in param, so page 1 with limit 500 yields at most 500 rows.
        PageHelper.startPage(param.getPage(), param.getLimit());
        final Page<BCompanyListVo> list = (Page<BCompanyListVo>) this.baseMapper.getListData(param);
        if (list.getResult() != null) {
            list.getResult().parallelStream().forEach(r -> {
                r.setTypeStr(this.sysParamProvider.getName(r.getType()));
                r.setEconomyCodeStr(this.sysParamProvider.getName(r.getEconomyCode()));
                r.setUnitLevelStr(this.sysParamProvider.getName(r.getUnitLevel()));
                r.setBusinessTypeStr(this.sysParamProvider.getName(r.getBusinessType()));
            });
        }
        return new LayuiGridData<>(list, param);
    }

    @Override
    public HomeVisualizationCompanyDataVo getHomeVisualizationData(HomeVisualizationDataParam param) {
        return baseMapper.getHomeVisualizationData(param);
    }

    @Override
    public HomeVisualizationSubjectDataVo getHomeVisualizationDataWithSubject(HomeVisualizationDataParam param) {
        return baseMapper.getHomeVisualizationDataWithSubject(param);
    }

    @Override
    public List<StaffCompanyVo> listForStaffArchive(List<Long> cidList) {
        return baseMapper.listForStaffArchive(cidList);
    }

    @Override
    public BCompany getCompanyByName(String name) {
        LambdaQueryWrapper<BCompany> wrapper = new LambdaQueryWrapper<>();
        // Only valid rows (isValid 1) match. The appended limit 1 keeps getOne to a single row
        // when several valid companies share the name, and null comes back when none match.
        wrapper.eq(BCompany::getName, name)
                .eq(BCompany::getIsValid, 1)
                .last("limit 1");
        return this.getOne(wrapper);
    }

    @Override
    public LayuiGridData<CompanyHospitalSelectVo> getHospitalNameList(CompanyHospitalSelectParam param) {
        // When both the keyword and the credit code are blank (null, empty or whitespace), no
        // query runs and a grid with null data is returned. For example, keyword "  " with
        // creditCode null skips the mapper.
        if (StrUtil.isBlank(param.getKeyword()) && StrUtil.isBlank(param.getCreditCode())) {
            return new LayuiGridData<>(null, param);
        } else {
            // Paging starts only in this branch, so the early return leaves no pending page
            // setting on the thread for a later query.
            PageHelper.startPage(param.getPage(), param.getLimit());
            final List<CompanyHospitalSelectVo> list = this.baseMapper.getHospitalNameList(param);
            return new LayuiGridData<>((Page<CompanyHospitalSelectVo>) list, param);
        }
    }

    public BCompanyServiceImpl(BCompanyConverter companyConverter) {
        this.companyConverter = companyConverter;
    }
}
