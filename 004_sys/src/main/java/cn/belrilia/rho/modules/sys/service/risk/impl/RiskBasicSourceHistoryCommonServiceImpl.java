/*
 * Copies risk source rows into history rows within one transaction. Each source's properties are
 * copied except its id and audit fields, and the source id is kept as sourceId. Every row gets the
 * same reason and change time before a single batch save. With rollbackFor = Exception.class, a
 * failure rolls back all of the history rows.
 */
package cn.belrilia.rho.modules.sys.service.risk.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.risk.RiskBasicSourceHistoryCommonMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceHistoryCommonService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 风险基本来源信息历史 服务实现类
 */
@Service
public class RiskBasicSourceHistoryCommonServiceImpl extends ServiceImpl<RiskBasicSourceHistoryCommonMapper, RRiskBasicSourceHistory> implements IRiskBasicSourceHistoryCommonService {

    /**
     * Copies each source row as it is now into the history table, with desc as the change reason.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSourceAsHistory(List<RRiskBasicSource> riskBasicSources, String desc) {
        // A null or empty list writes nothing and returns without error.
        if (CollectionUtils.isEmpty(riskBasicSources)) {
            return;
        }
        // Taken once, so all history rows from one call share the same changeDate.
        LocalDateTime now = LocalDateTime.now();
        List<RRiskBasicSourceHistory> historyList = new ArrayList<>(riskBasicSources.size());
        for (RRiskBasicSource source : riskBasicSources) {
            RRiskBasicSourceHistory history = new RRiskBasicSourceHistory();
            // id and the create/update audit fields are skipped so that the history row gets its
            // own id and audit values instead of the source's.
            BeanUtil.copyProperties(source, history, "id", "createBy", "createDate", "updateBy", "updateDate");
            // Only this field links a history row back to its source row.
            history.setSourceId(source.getId());
            history.setChangeReason(desc);
            history.setChangeDate(now);
            historyList.add(history);
        }
        this.saveBatch(historyList);
    }
}
