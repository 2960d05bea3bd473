/*
 * Copies dose-monitoring records from two source tables into the local dose tables, page by page,
 * under a Redis lock. syncData takes the lock and handles each table in turn: it runs the table's
 * latest-flag update, reads the table's maximum source load time as the start bound, and passes
 * the shared param to a paging converter. It then runs enrichment updates on the local tables with
 * those same start bounds. The two converters check each source row, save good rows as CDose or
 * CDoseData entities in batches, and write bad rows with their reasons to the error return log.
 * Every step reads and changes one WandaSyncDoseParam, whose page, count flag and start date are
 * reset between steps, so the order of steps matters.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitor;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitorData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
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

import lombok.AllArgsConstructor;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class WandaFswsDoseMonitorManager {

    private static final Logger log = LoggerFactory.getLogger(WandaFswsDoseMonitorManager.class);

    /**
     * Serves the monitor table: latest-flag update, max source load time, paged source reads,
     * batch add-or-update of CDose and the cid update.
     */
    private final ICDoseService doseService;
    /**
     * Plays the same role for the per-person data table and CDoseData, and also runs the two
     * data-table enrichment updates.
     */
    private final ICDoseDataService doseDataService;
    /**
     * Receives the rows that failed the field checks in either converter, one batch per page.
     */
    private final IFswsErrorDataReturnLogService fswsErrorDataReturnLogService;

    /**
     * 同步 wanda 剂量监测相关表
     */
    public boolean syncData(WandaSyncDoseParam param) {
        // A single fixed lock name covers the whole sync and is shared through Redis, so a second
        // run, in this process or on another node, cannot enter while one holds it.
        RLock lock = RedisUtils.getClient().getLock("wanda:WandaDoseMonitorSyncTask");
        try {
            // tryLock with only a wait time blocks up to ten minutes. If the lock is still not
            // obtained, the whole body is skipped, the finally block still logs the end, and the
            // method returns true.
            if (lock.tryLock(10, TimeUnit.MINUTES)) {
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 开始");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 开始");

                // A missing end date is set to the current time once here, and every later step
                // uses that same end bound because they all read this param.
                if (Objects.isNull(param.getEndDate())) {
                    param.setEndDate(LocalDateTime.now());
                }

                //******************** wanda.fsws_dose_monitor ********************//
                //标识溯源库最新数据
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 标识最新数据开始");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 标识最新数据开始");
                // Runs before the start bound is read and before any row is converted.
                doseService.updateLatestFlag();
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 标识最新数据结束");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 标识最新数据结束");
                //判断异常数据记录、正式数据入库
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 判断异常数据记录、正式数据入库开始===========================================");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 判断异常数据记录、正式数据入库开始===========================================");
                // data1 is read before any monitor row is converted in this run. It is kept for
                // the c_dose enrichment further down because startDate is overwritten for the
                // second table.
                LocalDateTime data1 = doseService.getMaxSourceLoadTime();
                param.setStartDate(data1);
                // Paging starts from whatever page the caller put on param; only the second
                // table's paging is reset below.
                processMonitorData(param);

                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 判断异常数据记录、正式数据入库结束===========================================");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 判断异常数据记录、正式数据入库结束===========================================");

                //****************************** wanda.fsws_dose_monitor_data ******************************//
                //重置分页及总数统计
                PageHelper.clearPage();
                param.setPage(1);
                param.setCount(true);
                //标识溯源库最新数据
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 标识最新数据开始");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 标识最新数据开始");
                doseDataService.updateLatestFlag();
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 标识最新数据结束");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 标识最新数据结束");
                //判断异常数据记录、正式数据入库
                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库开始===========================================");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库开始===========================================");
                // Captured before the data rows are converted, in the same way as data1, and
                // reused for the data-table enrichment.
                LocalDateTime data2 = doseDataService.getMaxSourceLoadTime();
                param.setStartDate(data2);
                processMonitorDataData(param);

                log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库结束===========================================");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 判断异常数据记录、正式数据入库结束===========================================");


                //****************************** db_rho.c_dose ******************************//

                //补充放射卫生自身数据库信息
                log.info("[WandaDoseMonitorSyncTask] db_rho.c_dose 补充放射卫生自身数据库数据开始");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] db_rho.c_dose 补充放射卫生自身数据库数据开始");
                // Restores the start bound captured for the monitor table, because startDate now
                // holds data2.
                param.setStartDate(data1);
                doseService.updateCid(param);
                log.info("[WandaDoseMonitorSyncTask] db_rho.c_dose 补充放射卫生自身数据库数据结束");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] db_rho.c_dose 补充放射卫生自身数据库数据结束");

                //****************************** db_rho.c_dose_data ******************************//

                //补充放射卫生自身数据库信息
                log.info("[WandaDoseMonitorSyncTask] db_rho.c_dose_data 补充放射卫生自身数据库数据开始");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] db_rho.c_dose_data 补充放射卫生自身数据库数据开始");
                param.setStartDate(data2);
                // Both data-table updates get data2 as their start bound and run one after the
                // other with the same param.
                doseDataService.updateBaseIdAndCidAndTechName(param);
                doseDataService.updateStaffBaseInfoId(param);
                log.info("[WandaDoseMonitorSyncTask] db_rho.c_dose_data 补充放射卫生自身数据库数据结束");
                XxlJobHelper.log("[WandaDoseMonitorSyncTask] db_rho.c_dose_data 补充放射卫生自身数据库数据结束");
            }
        } catch (Exception e) {
            // Any exception from any step, including an interrupt while waiting in tryLock, ends
            // the run with false. This method does nothing to undo steps that already finished.
            log.error("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 异常：", e);
            XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 异常：", e);
            return false;
        } finally {
            // Unlocks only when this thread owns the lock. This covers the case where tryLock
            // timed out or threw, since Redisson throws when unlock is called by a thread that
            // does not hold the lock.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
            log.info("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 结束");
            XxlJobHelper.log("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor、wanda.fsws_dose_monitor_data 结束");
        }

        return true;
    }

    /**
     * 将wanda.fsws_dose_monitor数据转换为c_dose
     * 并分离出异常数据
     *
     * @param param param
     */
    private void processMonitorData(WandaSyncDoseParam param) {
        // pages stays 0 until the first fetch sets it, and only that first fetch is made with
        // counting on.
        int pages = 0;
        do {
            // Reads one page of source monitor rows for the current page number and the date range
            // in param.
            PageInfo<FswsDoseMonitor> page = doseService.selectDoseDataPage(param);
            log.info(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 本次转换共有%s数据", page.getTotal()));
            XxlJobHelper.log(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 本次转换共有%s数据", page.getTotal()));

            // The page total is taken once, from the first fetch; later fetches run with count
            // false and their totals are ignored. Example: if the first fetch reports 3 pages,
            // pages 1, 2 and 3 are read, then page becomes 4 and the loop stops. If it reports 0,
            // one empty fetch is made, page moves on, and the loop ends.
            if (pages == 0) {
                pages = page.getPages();
            }

            // On an empty page nothing is saved, but paging still moves on below.
            if (page.getSize() > 0) {
                // Capacity is sized from the page's row count, since each row ends up in exactly
                // one of the two lists.
                List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>(page.getSize() + 1);
                List<CDose> finalList = new ArrayList<>(page.getSize() + 1);
                List<FswsDoseMonitor> dataList = page.getList();
                for (FswsDoseMonitor dto : dataList) {
                    FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();
                    CDose entity = new CDose();
                    // Collects one reason per failed field check; any text here marks the whole
                    // row as rejected.
                    StringBuffer sb = new StringBuffer();

                    // A fresh generated id is made on every conversion; the source id and load
                    // time tie the entity back to its source row.
                    entity.setId(IdWorker.getId());
                    entity.setSourceId(dto.getId());
                    entity.setSourceLoadTime(dto.getLoadTime());

                    // The source hospital id is the only field whose absence is an error; other
                    // null fields are simply left unset.
                    if (Objects.nonNull(dto.getZwyHospitalId())) {
                        entity.setSourceCid(dto.getZwyHospitalId());
                    } else {
                        sb.append("[zwyHospitalId]不能为空；");
                    }

                    entity.setReportNo(dto.getReportNo());
                    entity.setReportUrl(dto.getReportUrl());
                    entity.setOrgName(dto.getOrgName());
                    entity.setOrgCode(dto.getOrgCode());
                    // Integer.valueOf throws NumberFormatException for text such as "7d" or "",
                    // which is recorded as a format error; a null value skips the check.
                    try {
                        if (Objects.nonNull(dto.getCycleDays())) {
                            entity.setCycleDays(Integer.valueOf(dto.getCycleDays()));
                        }
                    } catch (Exception e) {
                        sb.append("[cycleDays]格式错误；");
                    }
                    try {
                        // LocalDate.parse accepts only ISO yyyy-MM-dd text, so any other layout
                        // lands in the catch and is recorded as a format error.
                        if (Objects.nonNull(dto.getBeginDate())) {
                            entity.setBeginDate(LocalDate.parse(dto.getBeginDate()));
                        }
                    } catch (Exception e) {
                        sb.append("[beginDate]格式错误；");
                    }
                    try {
                        if (Objects.nonNull(dto.getEndDate())) {
                            entity.setEndDate(LocalDate.parse(dto.getEndDate()));
                        }
                    } catch (Exception e) {
                        sb.append("[endDate]格式错误；");
                    }
                    // optType 1 or 2 sets isValid to 1, and 3 sets it to 0. Any other number gets
                    // a range reason, non-numeric text gets a format reason, and null leaves
                    // isValid unset.
                    try {
                        if (Objects.nonNull(dto.getOptType())) {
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

                    // A row with any reason is logged as a FORMAT_ERROR for the monitor table and
                    // is not saved as a CDose. Example: a missing hospital id plus optType "5"
                    // gives the reason "[zwyHospitalId]不能为空；[optType]只能为1或2或3；".
                    if (sb.length() > 0) {
                        exception.setId(IdWorker.getIdStr());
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

                log.info(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 数据转换第%s批次开始", page.getPageNum()));
                XxlJobHelper.log(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 数据转换第%s批次开始", page.getPageNum()));
                // Good rows and rejects of one page are saved by two separate calls, and each call
                // is skipped when its list is empty.
                if (CollUtil.isNotEmpty(finalList)) {
                    doseService.addOrUpdateDoseData(finalList);
                }
                if (CollUtil.isNotEmpty(exceptionList)) {
                    fswsErrorDataReturnLogService.saveBatch(exceptionList);
                }
                // Clearing both lists and the page's own row list lets this page's objects be
                // freed before the next fetch.
                finalList.clear();
                exceptionList.clear();
                page.getList().clear();
                log.info(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 数据转换第%s批次结束", page.getPageNum()));
                XxlJobHelper.log(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor 数据转换第%s批次结束", page.getPageNum()));
            }
            // Moving to the next page and turning counting off happen after every fetch, even an
            // empty one.
            param.setPage(param.getPage() + 1);
            param.setCount(false);
        } while (param.getPage() <= pages);
    }

    /**
     * Runs the same paging loop as processMonitorData, but over source dose data rows. Each row
     * becomes a CDoseData under its own field checks, and rejects are logged under the
     * dose-monitor-data table type.
     */
    private void processMonitorDataData(WandaSyncDoseParam param) {
        int pages = 0;
        do {
            PageInfo<FswsDoseMonitorData> page = doseDataService.selectDoseDataDataPage(param);
            log.info(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 本次转换共有%s数据", page.getTotal()));
            XxlJobHelper.log(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 本次转换共有%s数据", page.getTotal()));

            if (pages == 0) {
                pages = page.getPages();
            }

            if (page.getSize() > 0) {
                List<FswsErrorDataReturnLog> exceptionList = new ArrayList<>(page.getSize() + 1);
                List<CDoseData> finalList = new ArrayList<>(page.getSize() + 1);
                List<FswsDoseMonitorData> dataList = page.getList();
                for (FswsDoseMonitorData dto : dataList) {
                    FswsErrorDataReturnLog exception = new FswsErrorDataReturnLog();
                    CDoseData entity = new CDoseData();
                    StringBuffer sb = new StringBuffer();

                    entity.setId(IdWorker.getId());
                    entity.setSourceId(dto.getId());
                    // Besides the source id and load time, the source check id is also kept on the
                    // entity.
                    entity.setSourceCheckId(dto.getCheckId());
                    entity.setSourceLoadTime(dto.getLoadTime());

                    if (Objects.nonNull(dto.getZwyHospitalId())) {
                        entity.setSourceCid(dto.getZwyHospitalId());
                    } else {
                        sb.append("[zwyHospitalId]不能为空；");
                    }

                    entity.setName(dto.getName());
                    entity.setIdcard(dto.getIdCard());

                    try {
                        // sex must parse to 0 or 1: "2" gets a range reason, "M" gets a format
                        // reason, and null is skipped.
                        if (Objects.nonNull(dto.getSex())) {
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
                        // age accepts any int, negative values included; only non-numeric text is
                        // an error.
                        if (Objects.nonNull(dto.getAge())) {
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
                            entity.setBeginDate(LocalDate.parse(dto.getBeginDate()));
                        }
                    } catch (Exception e) {
                        sb.append("[beginDate]格式错误；");
                    }
                    try {
                        if (Objects.nonNull(dto.getEndDate())) {
                            entity.setEndDate(LocalDate.parse(dto.getEndDate()));
                        }
                    } catch (Exception e) {
                        sb.append("[endDate]格式错误；");
                    }

                    entity.setResult(dto.getResult());
                    entity.setDoseResult(dto.getDoseResult());
                    entity.setBigDoseReport(dto.getBigDoseReport());
                    entity.setBigDoseReportName(dto.getBigDoseReportName());

                    try {
                        // Boolean.valueOf never throws: "true" in any letter case gives true, and
                        // every other value, null included, gives false.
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

                    // Uses the same optType mapping as for monitor rows.
                    try {
                        if (Objects.nonNull(dto.getOptType())) {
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

                    // Rejects are tagged FSWS_DOSE_MONITOR_DATA, so they can be told apart from
                    // monitor-table rejects in the shared error log.
                    if (sb.length() > 0) {
                        exception.setId(IdWorker.getIdStr());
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

                log.info(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 数据转换第%s批次开始", page.getPageNum()));
                XxlJobHelper.log(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 数据转换第%s批次开始", page.getPageNum()));
                if (CollUtil.isNotEmpty(finalList)) {
                    // Good data rows go through the data service's own batch add-or-update.
                    doseDataService.addOrUpdateDoseDataData(finalList);
                }
                if (CollUtil.isNotEmpty(exceptionList)) {
                    fswsErrorDataReturnLogService.saveBatch(exceptionList);
                }
                finalList.clear();
                exceptionList.clear();
                page.getList().clear();
                log.info(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 数据转换第%s批次结束", page.getPageNum()));
                XxlJobHelper.log(String.format("[WandaDoseMonitorSyncTask] wanda.fsws_dose_monitor_data 数据转换第%s批次结束", page.getPageNum()));
            }
            // On exit from this loop, page stands past the last page and count is false, and
            // syncData does not reset them afterwards.
            param.setPage(param.getPage() + 1);
            param.setCount(false);
        } while (param.getPage() <= pages);
    }

}
