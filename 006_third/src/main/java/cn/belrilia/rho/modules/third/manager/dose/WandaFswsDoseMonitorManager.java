/*
 * Copies dose monitoring rows from two wanda source tables into the local dose and dose-data
 * entities, under a Redisson lock so that runs using the same lock name don't overlap. syncData
 * drives a fixed sequence: for each table it calls updateLatestFlag, takes that service's largest
 * stored source load time as the window start, then pages through source rows up to the end date.
 * Each page is converted row by row; a row with any field error goes to the error-return log with
 * all its reasons, and every other row is saved through addOrUpdate. Both paging loops and the
 * later enrichment calls share the one mutable param object, so its page, count flag and start
 * date are reset between stages.
 */
package cn.belrilia.rho.modules.third.manager.dose;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitor;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitorData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.dose.DoseAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.dose.DoseSourceEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;
import cn.belrilia.rho.modules.third.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.third.service.c.ICDoseService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.springframework.stereotype.Component;

/**
 * 剂量监测数据 同步转换
 *
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaFswsDoseMonitorManager {
    /**
     * Service for the main dose records: flag update, largest stored source load time, paged reads
     * of source rows, saving, and the later updateCid enrichment.
     */
    private final ICDoseService doseService;
    private final ICDoseDataService doseDataService;
    /**
     * Receives one error record for each source row that fails validation, from both source
     * tables.
     */
    private final IFswsErrorDataReturnLogService fswsErrorDataReturnLogService;

    /**
     * 同步数据
     *
     */
    public boolean syncData(WandaSyncDoseParam param) {

        // Waits up to ten minutes for the lock; if it isn't obtained the whole body is skipped and
        // the method still returns true, so false means only that a step threw.
        RLock lock = RedisUtils.getClient().getLock("wanda:WandaDoseSyncTask_doseMonitor");
        try {
            if (lock.tryLock(10, TimeUnit.MINUTES)) {
                // A missing end date is filled with the current time, closing the window at the
                // moment this run starts; a caller-supplied end date is kept for every stage.
                if (Objects.isNull(param.getEndDate())) {
                    param.setEndDate(LocalDateTime.now());
                }

                // Every step is logged twice, to the application log and to the XXL-Job execution
                // log so progress shows for the job run.
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 开始");

                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 标识最新数据开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 标识最新数据开始");
                doseService.updateLatestFlag();
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 标识最新数据结束");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 标识最新数据结束");

                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 异常数据记录、正式数据入库开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 异常数据记录、正式数据入库开始");
                // The first table's window start is kept in a local variable because param's start
                // date is overwritten by the second stage and is needed again for updateCid.
                LocalDateTime currMaxSourceLoadTime1 = doseService.getMaxSourceLoadTime();
                param.setStartDate(currMaxSourceLoadTime1);
                processMonitorData(param);
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 异常数据记录、正式数据入库结束");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 异常数据记录、正式数据入库结束");

                // processMonitorData left param past its last page with counting off, and
                // PageHelper keeps paging state on a thread-local, so all three are reset before
                // the second table is paged from page one with a fresh count.
                PageHelper.clearPage();
                param.setPage(1);
                param.setCount(true);
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 标识最新数据开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 标识最新数据开始");
                doseDataService.updateLatestFlag();
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 标识最新数据结束");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 标识最新数据结束");

                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库开始");
                // Read after the first table is written, from the dose-data service's own maximum,
                // so the two tables keep independent windows.
                LocalDateTime currMaxSourceLoadTime2 = doseDataService.getMaxSourceLoadTime();
                param.setStartDate(currMaxSourceLoadTime2);
                processMonitorDataData(param);
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库结束");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库结束");

                // Reset again, because the second paging loop also left param past its last page
                // with counting off.
                PageHelper.clearPage();
                param.setPage(1);
                param.setCount(true);
                log.info("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose 补充放射卫生自身数据库数据开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose 补充放射卫生自身数据库数据开始");
                // Restores the first table's window start, which the second stage replaced, so
                // updateCid works on the same range that was just imported.
                param.setStartDate(currMaxSourceLoadTime1);
                // 补充放射卫生自身数据库数据
                doseService.updateCid(param);
                log.info("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose 补充放射卫生自身数据库数据结束");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose 补充放射卫生自身数据库数据结束");

                log.info("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose_data 补充放射卫生自身数据库数据开始");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose_data 补充放射卫生自身数据库数据开始");
                // Likewise restores the dose-data window start captured before its rows were
                // written.
                param.setStartDate(currMaxSourceLoadTime2);
                // 补充放射卫生自身数据库数据
                doseDataService.updateBaseIdAndCidAndTechName(param);
                doseDataService.updateStaffBaseInfoId(param);
                log.info("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose_data 补充放射卫生自身数据库数据结束");
                XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] db_rho.c_dose_data 补充放射卫生自身数据库数据结束");

            }
        } catch (Exception e) {
            // Any exception, including an interrupt while waiting for the lock, ends the run with
            // false; pages written before the failure are not undone by this method.
            log.error("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 异常：", e);
            XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 异常：", e);
            return false;
        } finally {
            // Unlocks only when this thread holds the lock, since Redisson throws
            // IllegalMonitorStateException on unlocking a lock the thread doesn't hold, as after a
            // failed tryLock.
            if (lock.isHeldByCurrentThread()) lock.unlock();
            log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 结束");
            XxlJobHelper.log("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 结束");
        }

        return true;

    }


    /**
     * Pages through source dose monitor rows using param's page, count flag and window. Example:
     * if the first call reports 3 pages, pages 1, 2 and 3 are processed, then page becomes 4 and
     * the loop ends; with no rows pages stays 0 and only one call is made.
     */
    private void processMonitorData(WandaSyncDoseParam param) {
        int pages = 0;
        do {
            PageInfo<FswsDoseMonitor> page = doseService.selectDoseDataPage(param);

            log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 本次转换共有{}数据", page.getTotal());
            XxlJobHelper.log(String.format("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 本次转换共有%s数据", page.getTotal()));

            // Only the first result, fetched with counting on, supplies the page total; later
            // calls run with count off, so their totals are never used.
            if (pages == 0) {
                pages = page.getPages();
            }

            // 获取记录数
            if (page.getSize() > 0) {
                // Capacity is this page's row count plus one, so neither list has to grow while
                // the page is split between them.
                List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>(page.getSize() + 1);
                List<CDose> finalList = new ArrayList<>(page.getSize() + 1);

                List<FswsDoseMonitor> dataList = page.getList();
                for (FswsDoseMonitor dto : dataList) {

                    // A fresh error record and target entity for each row; the error record is
                    // filled only when the row fails.
                    FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();

                    // 等待转换的数据
                    CDose entity = new CDose();

                    // Collects every field error for the row instead of stopping at the first, so
                    // one error record can carry several reasons; a row with no hospital id and an
                    // unparsable cycleDays gets both messages, in that order.
                    StringBuffer sb = new StringBuffer();

                    // Each converted row gets a new MyBatis-Plus snowflake id, while the source
                    // row's id and load time are kept on sourceId and sourceLoadTime.
                    entity.setId(IdWorker.getId());
                    entity.setSourceId(dto.getId());
                    entity.setSourceLoadTime(dto.getLoadTime());
                    // 检查医院ID是否为空
                    if (Objects.nonNull(dto.getZwyHospitalId())) {
                        entity.setSourceCid(dto.getZwyHospitalId());
                    } else {
                        // A missing hospital id is the only null that fails a monitor row; other
                        // null fields are simply left unset on the entity.
                        sb.append("[zwyHospitalId]不能为空；");
                    }

                    entity.setReportNo(dto.getReportNo());

                    entity.setReportUrl(dto.getReportUrl());
                    entity.setOrgName(dto.getOrgName());
                    entity.setOrgCode(dto.getOrgCode());
                    try {
                        // Each parsed field is wrapped on its own, so a parse failure adds one
                        // message and the remaining fields are still checked.
                        if (Objects.nonNull(dto.getCycleDays())) {
                            entity.setCycleDays(Integer.valueOf(dto.getCycleDays()));
                        }
                    } catch (Exception e) {
                        sb.append("[cycleDays]格式错误；");
                    }

                    try {
                        if (Objects.nonNull(dto.getBeginDate())) {
                            // LocalDate.parse expects the ISO-8601 year-month-day form; any other
                            // text throws DateTimeParseException and becomes a format error.
                            entity.setBeginDate(LocalDate.parse((dto.getBeginDate())));
                        }
                    } catch (Exception e) {
                        sb.append("[beginDate]格式错误；");
                    }

                    try {
                        if (Objects.nonNull(dto.getEndDate())) {
                            entity.setEndDate(LocalDate.parse((dto.getEndDate())));
                        }
                    } catch (Exception e) {
                        sb.append("[endDate]格式错误；");
                    }

                    try {
                        if (Objects.nonNull(dto.getOptType())) {
                            // optType maps to isValid: 1 or 2 give 1, 3 gives 0, any other number
                            // is rejected, and non-numeric text throws NumberFormatException and
                            // is rejected as a format error; a null optType leaves isValid unset
                            // without an error.
                            int optType = Integer.parseInt(dto.getOptType());
                            if (optType == 1 || optType == 2) {
                                entity.setIsValid(1);
                            } else if (optType == 3) {
                                entity.setIsValid(0);
                            } else {
                                sb.append("[optType]只能为1或2或3；");
                            }
                        }
                    } catch (Exception e) {
                        sb.append("[optType]格式错误；");
                    }
                    // Any recorded message diverts the row to the error list and skips it, so a
                    // row is never both saved and logged as an error.
                    if (!sb.isEmpty()) {
                        // 记录异常数据
                        exception.setId(IdWorker.get32UUID());
                        // tableType and tableId identify the failing source table and row, bizTime
                        // carries its load time, and every failure here is typed as a format error
                        // with the collected messages as the reason.
                        exception.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_DOSE_MONITOR.getValue()));
                        exception.setTableId(dto.getId());
                        exception.setBizTime(dto.getLoadTime());
                        exception.setErrType(FswsErrorDataErrTypeEnum.FORMAT_ERROR.getCode());
                        exception.setReason(sb.toString());

                        exceptionList.add(exception);

                        continue;
                    }

                    finalList.add(entity);
                }

                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 数据转换第{}批次开始", page.getPageNum());
                XxlJobHelper.log(String.format("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 数据转换第%s批次开始", page.getPageNum()));
                // 新增或修改
                if (CollUtil.isNotEmpty(finalList)) {
                    // The page's good rows are written in one call and its error records in a
                    // separate batch afterwards; each call is skipped when its list is empty.
                    doseService.addOrUpdateDoseData(finalList);
                }
                // 记录异常数据
                if (CollUtil.isNotEmpty(exceptionList)) {
                    fswsErrorDataReturnLogService.saveBatch(exceptionList);
                }
                // Both lists and the fetched rows held by the PageInfo are emptied once the page
                // has been written.
                finalList.clear();
                exceptionList.clear();
                page.getList().clear();
                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 数据转换第{}批次结束", page.getPageNum());
                XxlJobHelper.log(String.format("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor 数据转换第%s批次结束", page.getPageNum()));
            }
            // Advances to the next page and turns counting off for it; the loop condition compares
            // against the total taken from the first call.
            param.setPage(param.getPage() + 1);
            param.setCount(false);
        } while (param.getPage() <= pages);
    }

    /**
     * Same paging and validation flow as processMonitorData, for the per-person dose rows, with
     * more fields checked.
     */
    private void processMonitorDataData(WandaSyncDoseParam param) {

        int pages = 0;
        do {
            PageInfo<FswsDoseMonitorData> page = doseDataService.selectDoseDataDataPage(param);

            log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 本次转换共有{}数据", page.getTotal());
            XxlJobHelper.log(String.format("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 本次转换共有%s数据", page.getTotal()));

            if (pages == 0) {
                pages = page.getPages();
            }

            // 获取记录数
            if (page.getSize() > 0) {
                List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>(page.getSize() + 1);
                List<CDoseData> finalList = new ArrayList<>(page.getSize() + 1);

                List<FswsDoseMonitorData> dataList = page.getList();
                for (FswsDoseMonitorData dto : dataList) {

                    FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();

                    // 等待转换的数据
                    CDoseData entity = new CDoseData();

                    StringBuffer sb = new StringBuffer();
                    entity.setId(IdWorker.getId());
                    entity.setSourceId(dto.getId());
                    // Besides the source id and load time, the source check id is kept on the
                    // entity.
                    entity.setSourceCheckId(dto.getCheckId());
                    entity.setSourceLoadTime(dto.getLoadTime());
                    // 检查医院ID是否为空
                    if (Objects.nonNull(dto.getZwyHospitalId())) {
                        entity.setSourceCid(dto.getZwyHospitalId());
                    } else {
                        sb.append("[zwyHospitalId]不能为空；");
                    }
                    // Every converted row is marked with the WAND source and an audit status of
                    // NO_REQUIRED.
                    entity.setSource(DoseSourceEnum.WAND.getValue());
                    entity.setAuditStatus(DoseAuditStatusEnum.NO_REQUIRED.getValue());
                    entity.setName(dto.getName());
                    entity.setIdcardType(dto.getIdcardType());
                    entity.setIdcard(dto.getIdCard());
                    try {
                        if (Objects.nonNull(dto.getSex())) {
                            // sex must parse as 0 or 1; other numbers and non-numeric text are
                            // rejected with different messages, and a null sex leaves the field
                            // unset.
                            int sex = Integer.parseInt(dto.getSex());
                            if (sex == 0 || sex == 1) {
                                entity.setSex(sex);
                            } else {
                                sb.append("[sex]只能为0或1；");
                            }
                        }
                    } catch (Exception e) {
                        sb.append("[sex]格式错误；");
                    }
                    try {
                        if (Objects.nonNull(dto.getAge())) {
                            // age accepts any integer, including negative ones; only unparsable
                            // text is rejected.
                            entity.setAge(Integer.parseInt(dto.getAge()));
                        }
                    } catch (Exception e) {
                        sb.append("[age]格式错误；");
                    }
                    entity.setPost(dto.getPost());
                    entity.setRaType(dto.getRaType());
                    entity.setExposureType(dto.getExposureType());
                    try {
                        if (Objects.nonNull(dto.getBeginDate())) {
                            entity.setBeginDate(LocalDate.parse((dto.getBeginDate())));
                        }
                    } catch (Exception e) {
                        sb.append("[beginDate]格式错误；");
                    }
                    try {
                        if (Objects.nonNull(dto.getEndDate())) {
                            entity.setEndDate(LocalDate.parse((dto.getEndDate())));
                        }
                    } catch (Exception e) {
                        sb.append("[endDate]格式错误；");
                    }
                    entity.setResult(dto.getResult());
                    entity.setDoseResult(dto.getDoseResult());
                    entity.setBigDoseReport(dto.getBigDoseReport());
                    entity.setBigDoseReportName(dto.getBigDoseReportName());
                    try {
                        entity.setIsBigDose(Boolean.valueOf(dto.getIsBigDose()));
                    } catch (Exception e) {
                        sb.append("[isBigDose]格式错误；");
                    }
                    try {
                        entity.setIsYearBigDose(Boolean.valueOf(dto.getIsYearBigDose()));
                    } catch (Exception e) {
                        sb.append("[isYearBigDose]格式错误；");
                    }
                    entity.setInvestigateStatus(dto.getInvestigateStatus());
                    entity.setInvestigator(dto.getInvestigator());
                    try {
                        if (Objects.nonNull(dto.getOptType())) {
                            // Same optType mapping to isValid as for the monitor rows.
                            int optType = Integer.parseInt(dto.getOptType());
                            if (optType == 1 || optType == 2) {
                                entity.setIsValid(1);
                            } else if (optType == 3) {
                                entity.setIsValid(0);
                            } else {
                                sb.append("[optType]只能为1或2或3；");
                            }
                        }
                    } catch (Exception e) {
                        sb.append("[optType]格式错误；");
                    }
                    // As in processMonitorData, any message sends the row to the error list; its
                    // tableType marks the dose-data source table.
                    if (!sb.isEmpty()) {
                        // 记录异常数据
                        exception.setId(IdWorker.get32UUID());
                        exception.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_DOSE_MONITOR_DATA.getValue()));
                        exception.setTableId(dto.getId());
                        exception.setBizTime(dto.getLoadTime());
                        exception.setErrType(FswsErrorDataErrTypeEnum.FORMAT_ERROR.getCode());
                        exception.setReason(sb.toString());

                        exceptionList.add(exception);

                        continue;
                    }

                    finalList.add(entity);

                }

                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 数据转换第{}批次开始", page.getPageNum());
                XxlJobHelper.log(String.format("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 数据转换第%s批次开始", page.getPageNum()));
                // 新增或修改
                if (CollUtil.isNotEmpty(finalList)) {
                    // Saved through the dose-data service, while error records from both tables go
                    // to the same error log service.
                    doseDataService.addOrUpdateDoseDataData(finalList);
                }
                // 记录异常数据
                if (CollUtil.isNotEmpty(exceptionList)) {
                    fswsErrorDataReturnLogService.saveBatch(exceptionList);
                }
                finalList.clear();
                exceptionList.clear();
                page.getList().clear();

                log.info("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 数据转换第{}批次结束", page.getPageNum());
                XxlJobHelper.log(String.format("[WandaDoseSyncTask_doseMonitor] wanda.fsws_dose_monitor_data 数据转换第%s批次结束", page.getPageNum()));
            }
            // Paging advance and stop rule match processMonitorData.
            param.setPage(param.getPage() + 1);
            param.setCount(false);
        } while (param.getPage() <= pages);
    }


}
