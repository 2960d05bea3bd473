/*
 * Pulls device-check records from a paged source query, validates each one, and upserts the valid
 * rows into the check table. Rejected rows are written to the shared error-data log. syncDataMain
 * drives the flow one page at a time: fetch, then checkData, then addOrUpdateListData, then
 * dealExceptionData. Two working lists are shared across these calls and emptied after each page.
 * Class-level transactions are read-only, so each writing method declares its own @Transactional
 * to open a writable one.
 */
package cn.belrilia.rho.modules.third.service.room.impl;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaDataDealTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaoptTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsPlaceCheckVo;
import cn.belrilia.rho.modules.third.dao.room.DLocationCheckMapper;
import cn.belrilia.rho.modules.third.service.room.IDLocationCheckService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 设备检测表 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class DLocationCheckServiceImpl extends ServiceImpl<DLocationCheckMapper, DLocationCheck> implements IDLocationCheckService {

    /**
     * Receives the error records built from rows that fail validation; it is used only by
     * dealExceptionData.
     */
    @Autowired
    private IFswsErrorDataReturnLogService errorDataReturnLogService;

    @Override
    @Transactional
    public void updateLatestFlag() {
        // The whole update is done by the mapper's SQL; the method-level @Transactional replaces
        // the class-level read-only setting so the write is allowed.
        baseMapper.updateLatestFlag();
    }

    /**
     * 批量新增或更新数据
     *
     * @param list
     */
    @Transactional
    public void addOrUpdateListData(List<WandaFswsPlaceCheckVo> list) {
        // An empty or null list returns before any batch session is opened, which happens on pages
        // where every row failed validation.
        if (CollectionUtils.isEmpty(list)){
            return;
        }
        // Each entity is sent through the mapper's per-row insert-or-update statement inside one
        // batch SQL session, not as a single multi-row statement.
        executeBatch(list, (sqlSession, entity) -> {
            sqlSession.getMapper(DLocationCheckMapper.class).addOrUpdateListData(entity);
        });
    }

    @Override
    @Transactional
    public void updateAfterSync(WandaSyncParam syncParam) {
        // Post-sync bookkeeping is left to the mapper SQL, driven by the same parameter object
        // used for fetching.
        baseMapper.updateAfterSync(syncParam);
    }

    @Override
    public PageInfo<WandaFswsPlaceCheckVo> getPlaceCheckSyncDataFromWanda(WandaSyncParam param) {
        // PageHelper applies to the next query on this thread, so the mapper call must follow
        // directly; the third argument decides whether a total-count query also runs.
        PageHelper.startPage(param.getPage(), param.getLimit(), param.getCount());
        return new PageInfo<>(baseMapper.getPlaceCheckSyncDataFromWanda(param));
    }


    @Override
    @Transactional
    public void syncDataMain(WandaSyncParam param) {
        // Both working lists are reused for every page and emptied at the end of each one.
        List<WandaFswsPlaceCheckVo> finalList = new ArrayList<>();
        //验证过程发生的错误不能中断整个同步过程，所以保存一下验证错误的数据，等进行入库完毕后统一记录
        List<WandaFswsPlaceCheckVo> syncExceptionList = new ArrayList<>();
        // Zero means the total page count is not known yet.
        int pages = 0;
        do {
            PageInfo<WandaFswsPlaceCheckVo> page = this.getPlaceCheckSyncDataFromWanda(param);
            // Only the first fetch sets the page total, because later fetches run with counting
            // turned off.
            if(pages == 0){
                pages = page.getPages();
            }
            // If the first page reports 0 pages, the body is skipped, the page number moves past
            // 0, and the loop ends after one pass.
            if (page.getSize() > 0) {
                //检测数据
                this.checkData(page.getList(), finalList, syncExceptionList);
                //入库，只有存在数据才入库
                this.addOrUpdateListData(finalList);
                //记录同步验证失败的数据
                this.dealExceptionData(syncExceptionList);
                //数据处理完了要清空，避免下一页重复处理
                finalList.clear();
                // Without these clears, rows from this page would be upserted or logged again with
                // the next page.
                syncExceptionList.clear();
                // Emptying the fetched list lets the page's rows be released before the next
                // query.
                page.getList().clear();
            }
            //翻到下一页，后续页不再统计总数
            param.setPage(param.getPage() + 1);
            // Example: pages = 3 and a start page of 1 fetch pages 1, 2 and 3, and only page 1
            // runs the count query.
            param.setCount(false);
        } while (param.getPage() <= pages);
    }

    //记录验证失败的数据
    public void dealExceptionData(List<WandaFswsPlaceCheckVo> syncExceptionList) {
        // Pages where every row passed produce no log write.
        if (CollectionUtils.isEmpty(syncExceptionList)) {
            return;
        }
        List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>();
        // Each failed row becomes one log record with a fresh string id, the device-check table
        // type, and the error type and text set on the row during checkData.
        syncExceptionList.forEach(item -> {
            FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();
            exception.setId(IdWorker.getIdStr());
            exception.setTableType(FswsErrorDataTableTypeEnum.FSWS_DEVICE_CHECK.getName());
            exception.setErrType(item.getDataErrType());
            exception.setReason(item.getDataErrDesc());
            exceptionList.add(exception);
        });
        // The whole page's failures are saved in one batch call.
        errorDataReturnLogService.saveBatch(exceptionList);
    }


    /**
     * The last two lists are outputs that the caller owns; every input row goes into exactly one
     * of them.
     */
    public void checkData(List<WandaFswsPlaceCheckVo> list, List<WandaFswsPlaceCheckVo> finalList, List<WandaFswsPlaceCheckVo> syncFailData) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each row gets a new local id before validation, so rejected rows also carry one.
        list.forEach(item -> {
            //生成本地主键
            item.setId(IdWorker.getId());
            //基础字段验证
            this.baseColumnsCheck(item);
            //业务字段验证
            this.businessColumns(item);

            // A blank description means no rule failed; the description is built by
            // baseColumnsCheck and then passed through businessColumns.
            if (!StringUtils.isBlank(item.getDataErrDesc())) {
                item.setSyncErrType(WandaDataDealTypeEnum.ERROR.getCode());
                // Every rejected row gets the format-error type here, and dealExceptionData later
                // copies it into the log.
                item.setDataErrType(FswsErrorDataErrTypeEnum.FORMAT_ERROR.getCode());
                syncFailData.add(item);
            } else {
                finalList.add(item);
            }
        });
    }

    private void baseColumnsCheck(WandaFswsPlaceCheckVo item) {
        // Failure messages are joined in check order, each ending in its own separator, so one row
        // can report several problems.
        StringBuilder dataErrDesc = new StringBuilder();
        if (item.getSourceId() == null) {
            dataErrDesc.append("主键[id]不能为空；");

        }
        if (StringUtils.isBlank(item.getOrgName())) {
            dataErrDesc.append("检测机构名称[orgName]不能为空；");
        }
        if (StringUtils.isBlank(item.getOrgCode())) {
            dataErrDesc.append("检测机构信用代码[orgCode]不能为空；");
        }
        if (StringUtils.isBlank(item.getHospitalName())) {
            dataErrDesc.append("放射诊疗机构名称[hospitalName]不能为空；");
        }
        if (StringUtils.isBlank(item.getHospitalCreditCode())) {
            dataErrDesc.append("放射诊疗机构信用代码[hospitalCreditCode]不能为空；");
        }
        if (item.getZwyHospitalId() == null) {
            dataErrDesc.append("放射诊疗机构id[zwyHospitalId]不能为空；");
        }
        if (StringUtils.isBlank(item.getCheckType())) {
            dataErrDesc.append("检测类型[checkType]不能为空；");
        }
        if (StringUtils.isBlank(item.getCheckTime())) {
            dataErrDesc.append("检测时间[checkTime]不能为空；");
        } else {
            try {
                // Any exception from parsing with the yyyy-MM-dd pattern is recorded as a format
                // error rather than stopping the sync.
                DateUtil.parse(item.getCheckTime(), "yyyy-MM-dd");
            } catch (Exception e) {
                dataErrDesc.append("检测时间[checkTime]格式错误；");
            }
        }
        if (StringUtils.isBlank(item.getReportName())) {
            dataErrDesc.append("检测报告名称[reportName]不能为空；");
        }
        if (StringUtils.isBlank(item.getReportNo())) {
            dataErrDesc.append("检测报告编号[reportNo]不能为空；");
        }
        if (StringUtils.isBlank(item.getCheckNum())) {
            dataErrDesc.append("检测设备数量[checkNum]不能为空；");
        }
        if (item.getFailNum() == null) {
            dataErrDesc.append("不合格数量[failNum]不能为空；");
        }
        if (StringUtils.isBlank(item.getIsInfulenceReport())) {
            dataErrDesc.append("是否影响报告[isInfulenceReport]不能为空；");
        }
        // A handling type is required only when the influence flag is exactly "1"; any other
        // non-blank value skips this check.
        if (StringUtils.isNotBlank(item.getIsInfulenceReport()) && item.getIsInfulenceReport().equals("1") && StringUtils.isBlank(item.getDealType())) {
            dataErrDesc.append("处理类型[dealType]不能为空；");
        }
        if (StringUtils.isBlank(item.getOptType())) {
            dataErrDesc.append("操作类型[optType]不能为空；");
        }
        // Any operation type other than the ADD value, for example an update, also needs the old
        // source id and a reason.
        if (StringUtils.isNotBlank(item.getOptType()) && !item.getOptType().equals(WandaoptTypeEnum.ADD.getValue()) && item.getOldSourceId() == null) {
            dataErrDesc.append("旧源ID[oldSourceId]不能为空；");
        }
        if (StringUtils.isNotBlank(item.getOptType()) && !item.getOptType().equals(WandaoptTypeEnum.ADD.getValue()) && StringUtils.isBlank(item.getOptReason())) {
            dataErrDesc.append("操作原因[optReason]不能为空；");
        }
        // Always set, even to an empty string, so businessColumns and checkData never see null for
        // rows that went through here.
        item.setDataErrDesc(dataErrDesc.toString());
    }

    private void businessColumns(WandaFswsPlaceCheckVo item) {
        // Builds on the description left by baseColumnsCheck, so it must run after that method; a
        // null description would fail here.
        StringBuilder dataErrDesc = new StringBuilder(item.getDataErrDesc());
        item.setDataErrDesc(dataErrDesc.toString());
    }
}
