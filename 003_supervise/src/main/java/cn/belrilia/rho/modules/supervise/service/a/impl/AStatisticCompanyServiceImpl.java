/*
 * Serves company-level risk statistics from AStatisticCompanyMapper. Both read methods first look
 * up the query area through the area provider and store its level on the parameter, so the mapper
 * queries receive it. getListData also fills default sorting and pages the query with PageHelper,
 * wrapping the resulting Page in a LayuiGridData. updateData rebuilds the data by running initData
 * and then updateData in one writable transaction, while the class default is read-only.
 */
package cn.belrilia.rho.modules.supervise.service.a.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.supervise.dao.a.AStatisticCompanyMapper;
import cn.belrilia.rho.modules.supervise.model.statistics.param.StatisticsRiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.statistics.vo.AStatisticsRiskVo;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticCompanyService;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticCompany;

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
 *
 */
@Service
@Transactional(readOnly = true)
public class AStatisticCompanyServiceImpl extends ServiceImpl<AStatisticCompanyMapper, AStatisticCompany> implements IAStatisticCompanyService {

    @Autowired
    private ISysAreaProvideService sysAreaProvideService;

    @Override
    public AStatisticsRiskVo getCountData(StatisticsRiskQueryParam param) {
        // The level is written into param before the mapper reads it.
        setLevel(param);
        return this.baseMapper.getCountData(param);
    }

    @Override
    public LayuiGridData<AStatisticsRiskVo> getListData(StatisticsRiskQueryParam param) {
        // Missing sort settings default to column 0 ascending, so the mapper always receives both
        // values.
        if (ObjectUtil.isEmpty(param.getSortBy())){
            param.setSortBy(0);
        }
        if (ObjectUtil.isEmpty(param.getSord())){
            param.setSord("ASC");
        }
        // 设置 level
        setLevel(param);
        // startPage binds to the next query on this thread, so nothing may run between it and
        // getListData; the returned list is then a PageHelper Page, which the cast relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<AStatisticsRiskVo> listData = this.baseMapper.getListData(param);
        return new LayuiGridData<>((Page<AStatisticsRiskVo>) listData, param);
    }

    public void setLevel(StatisticsRiskQueryParam param) {
        SysAreaV3OneVo sysArea = sysAreaProvideService.getAreaByIdV3(param.getAreaId());
        if (ObjectUtil.isNotEmpty(sysArea)) {
            param.setLevel(sysArea.getLevel().intValue());
        } else {
            // An area id that resolves to nothing gives level 0 rather than leaving the level
            // unset.
            param.setLevel(0);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void updateData() {
        // initData must run before updateData; both share this transaction, so a runtime exception
        // in either step rolls back both.
        this.baseMapper.initData();

        this.baseMapper.updateData();
    }
}
