/*
 * Serves AStatisticLogin records. getListData pages mapper results with PageHelper into a
 * PageInfo. countActiveUser refreshes the records by running the mapper's initData and then
 * updateData inside one transaction, logging each stage at debug level.
 */
package cn.belrilia.rho.modules.supervise.service.a.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.a.AStatisticLoginMapper;
import cn.belrilia.rho.modules.supervise.model.statistics.param.AStatisticsQuaryParam;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticLoginService;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticLogin;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class AStatisticLoginServiceImpl extends ServiceImpl<AStatisticLoginMapper, AStatisticLogin> implements IAStatisticLoginService {

    private static final Logger log = LoggerFactory.getLogger(AStatisticLoginServiceImpl.class);

    @Override
    public PageInfo<AStatisticLogin> getListData(AStatisticsQuaryParam param) {
        // The page set here applies to the very next query on the thread, which is getListData;
        // PageInfo then takes the total and page fields from the returned Page.
        PageHelper.startPage(param.getPage(),param.getLimit());
        List<AStatisticLogin> list = this.baseMapper.getListData(param);
        return new PageInfo<>(list);
    }

    @Override
    @Transactional
    public void countActiveUser() {
        log.debug("统计：账号活跃度：countActiveUser() start");
        // initData must precede updateData, and because they share one transaction, a runtime
        // exception in updateData also undoes initData.
        this.baseMapper.initData();
        log.debug("统计：账号活跃度：initData() end");

        log.debug("统计：账号活跃度：updateData() start");
        this.baseMapper.updateData();
        log.debug("统计：账号活跃度：updateData() end");
    }
}
