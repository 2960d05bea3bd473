/*
 * Serves the acceptance records of a risk source and keeps their history. Reads return the current
 * record together with its history entries, and the file ids on each entry are resolved through
 * the remote file provider. Writes either mark the records of many sources as done in one update,
 * or archive a single record and then reset it. In the reset path, the history service must save
 * the full record before the record is overwritten with a draft. The class is read-only
 * transactional by default, so every writing method carries its own @Transactional.
 */
package cn.belrilia.rho.modules.sys.service.risk.impl;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.risk.RiskAcceptanceRecordCommonMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceRecordStatusEnum;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordHistoryCommonService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class RiskAcceptanceRecordCommonServiceImpl extends ServiceImpl<RiskAcceptanceRecordCommonMapper, RRiskAcceptanceRecord> implements IRiskAcceptanceRecordCommonService {

    @DubboReference
    private ISysFileProvider sysFileProvider;

    @Autowired
    private IRiskAcceptanceRecordHistoryCommonService recordHistoryCommonService;

    @Override
    public List<RiskAcceptanceCommonVo> listAcceptanceRecordBySourceId(Long sourceId) {
        // A null id returns null rather than an empty list, so callers must check for null.
        if (sourceId == null) {
            return null;
        }
        List<RiskAcceptanceCommonVo> rst = new ArrayList<>();

        RiskAcceptanceCommonVo bySourceId = baseMapper.getAcceptanceBySourceId(sourceId);
        // Only a record with status 0 keeps the reform director's plaintext name; any other status
        // has it cleared before return.
        if (bySourceId != null && bySourceId.getStatus() != 0) {
            bySourceId.setReformDirectorNamePlaintext(null);
        }

        if (bySourceId != null) {
            rst.add(bySourceId);
        }
        // History entries are inserted at index 0, so they come before the current record: history
        // [h1, h2] with current c gives [h1, h2, c].
        rst.addAll(0, baseMapper.listAcceptanceHistoryBySourceId(sourceId));
        for (RiskAcceptanceCommonVo vo : rst) {
            // Each entry makes two remote calls, so the cost grows with the length of the history.
            vo.setAcceptanceFilesURL(sysFileProvider.getFileVoByIds(vo.getAcceptanceFiles()));
            vo.setReformFinishedFilesURL(sysFileProvider.getFileVoByIds(vo.getReformFinishedFiles()));
        }
        return rst;
    }

    @Override
    public List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> riskBasicSourceIds) {
        // A null or empty list returns null without querying.
        if (CollectionUtils.isEmpty(riskBasicSourceIds)) {
            return null;
        }
        return baseMapper.getAcceptRecordListBySourceIds(riskBasicSourceIds);
    }

    @Override
    public void updateAcceptanceForResolveOfCommon(List<Long> sourceIdList) {
        // Passes null for way and measure, so the update below writes null into those two columns.
        updateAcceptanceForResolveOfCommon(sourceIdList, null, null);
    }

    @Transactional
    @Override
    public void updateAcceptanceForResolveOfCommon(List<Long> sourceIdList, Integer acceptanceWay, String reformMeasure) {
        if (CollectionUtils.isEmpty(sourceIdList)) {
            return;
        }

        LambdaUpdateWrapper<RRiskAcceptanceRecord> updateWrapper = new LambdaUpdateWrapper<>();
        // Every record whose source id is in the list gets status DONE, today's date, the given
        // way, the measure as the result explanation and an encrypted fixed director name.
        updateWrapper
                .in(RRiskAcceptanceRecord::getSourceId, sourceIdList)
                .set(RRiskAcceptanceRecord::getStatus, AcceptanceRecordStatusEnum.DONE.getValue())
                .set(RRiskAcceptanceRecord::getAcceptanceDate, LocalDate.now())
                .set(RRiskAcceptanceRecord::getAcceptanceWay, acceptanceWay)
                .set(RRiskAcceptanceRecord::getAcceptanceResultExplain, reformMeasure)
                .set(RRiskAcceptanceRecord::getAcceptanceDirectorName, SpringEncryptUtils.encrypt("系统自动整改验收"));

        // The update has no entity, so only the columns set in the wrapper change.
        update(updateWrapper);
    }

    @Transactional
    @Override
    public void saveHistoryAndResetStatus(RRiskBasicSource source) {
        if (source == null) {
            return;
        }
        // 0.找到目标整改记录
        LambdaQueryWrapper<RRiskAcceptanceRecord> queryWrapper = new LambdaQueryWrapper<>();
        // If a source has several records, only one is taken, and which one depends on the
        // database's row order.
        queryWrapper.eq(RRiskAcceptanceRecord::getSourceId, source.getId())
                .last("limit 1");
        RRiskAcceptanceRecord record = getOne(queryWrapper);
        if (record == null) {
            return;
        }
        // 1.保存整改记录历史
        recordHistoryCommonService.saveHistoryForResolvedRisk(record);
        // 2.修改/重置整改记录
        RRiskAcceptanceRecord updateRecord = new RRiskAcceptanceRecord();
        // The replacement keeps only identity, risk, company and creator fields from the old
        // record, and every other field is left unset.
        updateRecord.setId(record.getId());
        updateRecord.setRiskId(record.getRiskId());
        updateRecord.setSourceId(record.getSourceId());
        updateRecord.setCid(record.getCid());
        updateRecord.setRiskType(record.getRiskType());
        // The dates come from the source rather than from the old record, so the reset record
        // follows the source's current schedule.
        updateRecord.setFindTime(source.getFindTime());
        updateRecord.setRequireFinishTime(source.getRequireFinishTime());
        updateRecord.setStatus(AcceptanceRecordStatusEnum.DRAFT.getValue());
        updateRecord.setCreateBy(record.getCreateBy());

        // MyBatis-Plus's AlwaysUpdateSomeColumnById writes columns without skipping nulls, so the
        // fields left unset above are cleared in the row.
        baseMapper.alwaysUpdateSomeColumnById(updateRecord);

    }

    @Override
    public RRiskAcceptanceRecord getValidSupportingDocumentsHcRisk(Long sbId, Integer riskType, Integer riskPostType) {
        return baseMapper.getValidSupportingDocumentsHcRisk(sbId, riskType, riskPostType);
    }

    /**
     * These count methods pass straight to the mapper, and the Error variants take no post type.
     */
    @Override
    public Integer countSupportingDocumentsHcRiskForGen(Long cid, Long sbId, Integer riskType, Integer riskPostType) {
        return baseMapper.countSupportingDocumentsHcRiskForGen(cid, sbId, riskType, riskPostType);
    }

    @Override
    public Integer countSupportingDocumentsHcRiskForGenError(Long cid, Long sbId, Integer riskType) {
        return baseMapper.countSupportingDocumentsHcRiskForGenError(cid, sbId, riskType);
    }

    @Override
    public Integer countRiskForGen(Long cid, Long sbId, Integer riskType, Integer riskPostType) {
        return baseMapper.countRiskForGen(cid, sbId, riskType, riskPostType);
    }

    @Override
    public Integer countRiskForGenError(Long cid, Long sbId, Integer riskType) {
        return baseMapper.countRiskForGenError(cid,sbId,riskType);
    }
}
