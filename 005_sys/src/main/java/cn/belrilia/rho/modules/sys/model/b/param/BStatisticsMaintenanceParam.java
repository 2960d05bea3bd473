/*
 * Carries the inputs for vendor statistics queries: a year, a list of vendor cid values, and the
 * current date and date-time. It also carries preset codes. effectiveYear defaults to 2 and
 * effectiveDay to 30. The risk-type fields copy values from RiskTypeEnum, and the health-check
 * result fields copy values from HealthCheckResultEnum. The field initializers run for each new
 * instance, so a setter override changes only that object. Lombok @Data generates getters,
 * setters, equals, hashCode and toString. With @Accessors(chain = true), each setter returns this,
 * so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 厂商统计查询 param
 */
@Data
@Accessors(chain = true)
public class BStatisticsMaintenanceParam implements Serializable {

    /**
     * Declared explicitly so Java serialization does not derive the identifier from the class
     * shape. A stream written with a different value fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 年
     **/
    private Integer year;

    /**
     * 厂商id cid集合
     **/
    private List<Long> cidList;

    /**
     * 当前日期
     **/
    private LocalDate currDate;

    /**
     * 当前时间
     **/
    private LocalDateTime currDateTime;

    // 有效期年限
    private Integer effectiveYear = 2;

    // 有效期
    /**
     * 有效期天数
     **/
    private Integer effectiveDay = 30;

    // 风险类型
    /**
     * 证照管理
     **/
    private Integer licenseManagement = RiskTypeEnum.LICENSE_MANAGEMENT.getValue();

    /**
     * 系统性能测试
     **/
    private Integer performanceTest = RiskTypeEnum.PERFORMANCE_TEST.getValue();

    /**
     * 系统性能测试异常
     **/
    private Integer performanceTestYc = RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue();

    /**
     * 场所检测
     **/
    private Integer placeTest = RiskTypeEnum.PLACE_TEST.getValue();

    /**
     * 场所检测异常
     **/
    private Integer placeTestYc = RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue();

    /**
     * 员工体检
     **/
    private Integer physicalExamination = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();

    /**
     * 剂量检测
     **/
    private Integer doseMonitoring = RiskTypeEnum.DOSE_MONITORING.getValue();

    /**
     * 剂量检测超剂量
     **/
    private Integer doseMonitoringBigDose = RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue();

    /**
     * 培训
     **/
    private Integer training = RiskTypeEnum.TRAINING.getValue();

    /**
     * 三同时
     **/
    private Integer three = RiskTypeEnum.THREE.getValue();

    /**
     * 个人防护
     **/
    private Integer grfh = RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue();

    /**
     * 安全装置与警示
     **/
    private Integer aqjs = RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue();

    // 职业健康设置
    /**
     * 疑似职业病
     **/
    private String hcYszybCode = HealthCheckResultEnum.YSZYB.getValue();

    /**
     * 职业禁忌症
     **/
    private String hcZyjjzCode = HealthCheckResultEnum.ZYJJZ.getValue();;

    /**
     * 复查
     **/
    private String hcFcCode = HealthCheckResultEnum.FC.getValue();;

}
