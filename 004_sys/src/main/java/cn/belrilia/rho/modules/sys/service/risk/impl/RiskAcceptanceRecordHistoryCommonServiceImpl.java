/*
 * Writes and reads history snapshots of acceptance records. A live record is converted into a
 * history row that has its own new id and points back to the record through accId. The paged list
 * and the single lookup both run the same mapper query and then attach file lists from the remote
 * file provider. The lookup returns a result only when the first history row has the long-term
 * special-use acceptance way.
 */
package cn.belrilia.rho.modules.sys.service.risk.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.r.RiskAcceptanceRecordConverter;
import cn.belrilia.rho.modules.sys.dao.risk.RiskAcceptanceRecordHistoryCommonMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;
import cn.belrilia.rho.modules.sys.model.r.param.RiskQueryCommonParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceHistoryVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordHistoryCommonService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class RiskAcceptanceRecordHistoryCommonServiceImpl extends ServiceImpl<RiskAcceptanceRecordHistoryCommonMapper, RRiskAcceptanceRecordHistory> implements IRiskAcceptanceRecordHistoryCommonService {

    @DubboReference
    private ISysFileProvider sysFileProvider;

    @Autowired
    private RiskAcceptanceRecordConverter converter;


    @Override
    public LayuiGridData<RiskAcceptanceHistoryVo> listAcceptanceHistory(RiskQueryCommonParam param) {
        // PageHelper paginates the next query run on this thread, so this call must come directly
        // before the mapper call. The list that query returns is the Page that the cast below
        // depends on.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<RiskAcceptanceHistoryVo> rst = baseMapper.listAcceptanceHistory(param);

        if (!CollectionUtils.isEmpty(rst)) {
            for (RiskAcceptanceHistoryVo vo : rst) {
                vo.setAcceptanceFilesURL(sysFileProvider.getFileVoByIds(vo.getReformFinishedFiles()));
                vo.setReformFinishedFilesURL(sysFileProvider.getFileVoByIds(vo.getReformFinishedFiles()));
            }
        }

        // The Page carries the total count, which LayuiGridData pairs with the request parameters.
        return new LayuiGridData<>((Page<RiskAcceptanceHistoryVo>) rst, param);
    }

    @Transactional
    @Override
    public void saveHistoryForResolvedRisk(RRiskAcceptanceRecord record) {
        if (record == null) {
            return;
        }
        // The converter copies the record's fields, and the id is then replaced with a fresh
        // generated one so the history row does not reuse the record's key.
        RRiskAcceptanceRecordHistory history = converter.record2recordHistory(record);
        history.setId(IdWorker.getId());
        // accId keeps the link from the history row to the record it was copied from.
        history.setAccId(record.getId());
        history.setCreateDate(LocalDateTime.now());
        history.setUpdateDate(LocalDateTime.now());

        save(history);
    }

    @Override
    public RiskAcceptanceHistoryVo getHistoryAcceptRecord(Long sourceId) {
        // 找到验收记录历史列表
        RiskQueryCommonParam param = new RiskQueryCommonParam().setSourceId(sourceId);
        // No startPage is called here, so the full history of the source is read.
        List<RiskAcceptanceHistoryVo> historyList = baseMapper.listAcceptanceHistory(param);
        if (CollectionUtils.isEmpty(historyList)) {
            return null;
        }
        // Only the first row, in the mapper's order, decides whether anything is returned.
        RiskAcceptanceHistoryVo firstRecord = historyList.get(0);
        // 如果不是长期特许使用，直接返回null
        if (firstRecord == null
                || firstRecord.getAcceptanceWay() == null
                || !firstRecord.getAcceptanceWay().equals(RiskAcceptanceWayEnum.SPECIAL_FOREVER.getValue())) {
            return null;
        }
        // 如果是 长期特许使用 找到第一条带附件的记录做为返回值
        RiskAcceptanceHistoryVo historyVo = historyList.stream().filter(v -> v.getReformFinishedFiles() != null && !v.getReformFinishedFiles().isEmpty()).findFirst().orElse(null);

        // The result is the first row with a non-empty file id string: rows [a without files, b,
        // c] give b.
        if (historyVo != null) {
            historyVo.setAcceptanceFilesURL(sysFileProvider.getFileVoByIds(historyVo.getReformFinishedFiles()));
            historyVo.setReformFinishedFilesURL(sysFileProvider.getFileVoByIds(historyVo.getReformFinishedFiles()));

            return historyVo;
        }
        // Null is returned when no row carries files, even under long-term special use.
        return null;
    }
}
