package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Lombok generates accessors, toString, equals and hashCode over every field, loadTime included,
 * so two records with the same identifiers but different load times are not equal. All fields are
 * object types and may be null, cid too.
 */
@Data
public class WandaZwyDeviceVo {

    /**
     * 外部放射医学源标识
     */
    private String zwyDeviceId;

    /**
     * 放射医学源标识
     */
    private String rhoDeviceId;

    /**
     * 外部医院标识
     */
    private String zwyHospitalId;

    /**
     * 医院编码
     */
    private String rhoHospitalId;

    /**
     * 客户编号
     */
    private Long cid;

    /**
     * 放射源名称
     */
    private String name;

    /**
     * 出厂编号
     */
    private String factoryNo;

    /**
     * 生产厂商
     */
    private String factory;

    /**
     * 使用状态
     */
    private String status;

    /**
     * 放射源类型 密封、非密封
     */
    private String type;

    /**
     * 放射源类型 密封形态
     */
    private String mobilityType;

    /**
     * 是否床旁/移动放射源
     */
    private String isBedside;

    /**
     * 检查类型 SPECT、PET/CT、VIVO
     */
    private String checkType;

    /**
     * 参数 4D、CT、静态
     */
    private String parameters;

    /**
     * 诊疗类型 诊断、治疗、研究
     */
    private String diagnosisType;

    /**
     * 使用核素 模块
     */
    private String model;

    /**
     * 核素名称 使用核素
     */
    private String useTo;

    /**
     * 日常放射活度（核素） 每日数据
     */
    private String dailyData1;

    /**
     * 日常放射活度（单位）  每日数据
     */
    private String dailyData2;

    /**
     * 出厂日期当日活度（核素）  出厂日期当日活度
     */
    private String factoryActivityData1;

    /**
     * 出厂日期当日活度（单位）  出厂日期当日活度
     */
    private String factoryActivityData2;

    /**
     * 放射活度测量日期
     */
    private String measurementDate;

    /**
     * 生产日期
     */
    private String productionDate;

    /**
     * 放射源唯一标识
     */
    private String nuclideUniqueCode;

    /**
     * 数据源
     */
    private String dataSource;

    /**
     * 业务操作类型
     */
    private String optType;

    /**
     * 修改前Id
     */
    private String oldSourceId;

    /**
     * 新增或变更原因
     */
    private String optReason;

    /**
     * The only field typed as a time. measurementDate and productionDate stay plain strings, so
     * their format is never checked here. LocalDateTime carries no zone.
     */
    private LocalDateTime loadTime;
}
