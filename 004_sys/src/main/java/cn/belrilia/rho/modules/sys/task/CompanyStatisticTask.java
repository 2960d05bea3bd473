/*
 * Recalculates a company's yearly statistics on schedule. Each method is an XXL-JOB handler that
 * builds a fresh BStatisticsMaintenanceParam and hands it to one CompanyStatisticManager method.
 * The year is the current calendar year when the job fires. Ten of the nineteen handlers also pass
 * the trigger date and time, eight pass only the year, and initOld passes no parameter at all. No
 * handler catches exceptions, so a manager failure propagates to the XXL-JOB executor, which marks
 * the run failed. The handlers share nothing but the injected manager, and this class imposes no
 * order between them.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.rho.modules.sys.manger.company.CompanyStatisticManager;
import cn.belrilia.rho.modules.sys.model.b.param.BStatisticsMaintenanceParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class CompanyStatisticTask {
    /**
     * Field-injected, so on an instance not created by Spring this is null and every handler would
     * throw NullPointerException.
     */
    @Autowired
    CompanyStatisticManager companyStatisticManager;

    /**
     * 定时修正历史数据
     */
    @XxlJob("CompanyStatisticTask-initOld()")
    public void initOld() {
        // This is the only handler that builds no parameter object, so no year or date reaches the
        // manager from here.
        companyStatisticManager.initOld();
    }

    /**
     * 定时修正历史数据
     */
    @XxlJob("CompanyStatisticTask-addHistory")
    public void addHistory() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        // DateUtil.thisYear() reads the system clock when the job fires, so a run late on the last
        // day of the year and one just after midnight cover different years. The job parameter is
        // never read, so an earlier year cannot be chosen from the scheduler.
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.addHistory(param);
    }

    /**
     * b_statistics表维护初始化
     */
    @XxlJob("CompanyStatisticTask-initData")
    public void initData() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.initData(param);
    }

    /**
     * 维护第一个
     */
    @XxlJob("CompanyStatisticTask-all")
    public void updateAll() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        // Besides the year, this handler and the nine after maintenanceRisk pass the trigger
        // moment as both a LocalDate and a LocalDateTime, taken in the JVM's default time zone.
        // This gives the manager a reference point fixed when the job fires.
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceDeviceAll(param);
    }

    /**
     * 重新进行失败的检测的统计
     * <p>1.失败(不合格)的设备检测数量 及其结果ById</p>
     * <p>2.检测不合格的点位数量</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceDeviceCheckData")
    public void maintenanceDeviceCheckData() {
        // The check statistics are split across five handlers: this one, maintenanceCheckData1,
        // maintenanceDeviceCheckData234 and the two location handlers. Each can be scheduled and
        // rerun on its own for the current year.
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.maintenanceDeviceCheckData(param);
    }

    /**
     * 重新进行3个检测的统计
     * <p>1.每类仪器检测数量及其结果ById</p>
     * <p>2.每类仪器检测通过的数量及通过率</p>
     * <p>3.每类仪器检测不通过的数量及不通过率</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceCheckData1")
    public void maintenanceCheckData1() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.maintenanceCheckData1(param);
    }

    /**
     * 重新进行第234的统计
     * <p>2.总设备检测数量及其结果ById</p>
     * <p>3.总设备检测通过的数量及通过率</p>
     * <p>4.总设备检测不合格的数量</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceDeviceCheckData234")
    public void maintenanceDeviceCheckData234() {
        // Like the other check handlers, this passes only the year, with no current date or time.
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.maintenanceDeviceCheckData234(param);
    }

    /**
     * 重新进行2.2点位检测的统计<p>2.失败的点位检测数量及其结果ById</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceLocationCheckData1")
    public void maintenanceLocationCheckData1() {
        // Location check statistics are split the same way as the device ones: part 1 here, parts
        // 2 to 4 in maintenanceLocationCheckData234.
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.maintenanceLocationCheckData1(param);
    }

    /**
     * 重新进行2.34点位检测的统计<p>2.失败的点位检测数量及其结果ById</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceLocationCheckData234")
    public void maintenanceLocationCheckData234() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.maintenanceLocationCheckData234(param);
    }

    /**
     * 高风险隐患的统计
     * <p>1.高风险隐患的总条数</p>
     * <p>2.每月高风险隐患的数量</p>
     * <p>3.累计高风险隐患的数量</p>
     * <p>4.已完成整改的条数</p>
     * <p>5.已完成整改的条数</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceRisk")
    public void maintenanceRisk() {
        // This is the last handler that passes only the year; every handler below it also passes
        // the current date and time.
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        companyStatisticManager.maintenanceRisk(param);
    }

    /**
     * 培训活动数量统计。 已完成的 和 未完成的
     * <p>1.培训活动数量</p>
     * <p>2.每月培训完成的活动数量</p>
     * <p>3.每月培训的活动数量</p>
     */
    @XxlJob("CompanyStatisticTask-maintenanceTrainingNum")
    public void maintenanceTrainingNum() {
        // The date and time are captured once, when the param is built. An exception from the
        // manager is not caught here, so it ends the run as a failure in the scheduler.
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceTrainingNum(param);
    }

    /**
     * 维护职业体检上次体检时间
     */
    @XxlJob("CompanyStatisticTask-maintenanceLastHealth")
    public void maintenanceLastHealth() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceLastHealth(param);
    }

    /**
     * 维护职业体检结果统计
     */
    @XxlJob("CompanyStatisticTask-maintenanceHealthResult")
    public void maintenanceHealthResult() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceHealthResult(param);
    }

    /**
     * 接害人数和接害人数检测次数
     */
    @XxlJob("CompanyStatisticTask-maintenanceStaffNumAndNeedHealthCheckNum")
    public void maintenanceStaffNumAndNeedHealthCheckNum() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceStaffNumAndNeedHealthCheckNum(param);
    }

    /**
     * 遍历所有正常的接触人员，计算出存在职业病数量 和 死因中跟职业病相关的数量
     */
    @XxlJob("CompanyStatisticTask-maintenanceDiseaseNum")
    public void maintenanceDiseaseNum() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceDiseaseNum(param);
    }

    /**
     * 维护，防护经费下发总评和 1234季度 和 专项经费下发情况
     */
    @XxlJob("CompanyStatisticTask-maintenanceDose")
    public void maintenanceDose() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceDose(param);
    }


    /**
     * 维护，监测 监督情况 总评和 1234季度
     */
    @XxlJob("CompanyStatisticTask-maintenanceSupervise")
    public void maintenanceSupervise() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceSupervise(param);
    }

    /**
     * 维护，执法检查 结果情况 总评和 1234季度
     */
    @XxlJob("CompanyStatisticTask-maintenanceEnforcement")
    public void maintenanceEnforcement() {
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceEnforcement(param);
    }

    /**
     * 维护，许可证即将到期的数量
     */
    @XxlJob("CompanyStatisticTask-maintenanceCertWarning")
    public void maintenanceCertWarning() {
        // The parameter is rebuilt on every run, so nothing carries over between runs or between
        // handlers.
        BStatisticsMaintenanceParam param = new BStatisticsMaintenanceParam();
        param.setYear(DateUtil.thisYear());
        param.setCurrDate(LocalDate.now());
        param.setCurrDateTime(LocalDateTime.now());
        companyStatisticManager.maintenanceCertWarning(param);
    }
}
