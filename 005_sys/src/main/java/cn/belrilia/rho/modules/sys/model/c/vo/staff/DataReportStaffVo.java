/*
 * Holds one row of per-area staff statistics for a report: the area's id, level and name, plus
 * counts of declared staff, health checks, suspected disease cases, contraindications, training,
 * and dose monitoring. Lombok generates the accessors, equals, hashCode and toString. Setters
 * return the object, so a row can be filled in one chained expression. The city-level flag starts
 * at 0 unless it is set.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 统计人员信息
 */
@Data
@Accessors(chain = true)
public class DataReportStaffVo implements Serializable {
    /**
     * A fixed serial version keeps stored or sent instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 4704862851673326253L;
    /**
     * 区域id
     */
    private Long areaId;
    /**
     * 区域id等级
     */
    private Integer level;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 职业病危害项目申报人数
     */
    private Integer staffNum;
    /**
     * 当年完成健康检查的人次
     */
    private Integer currYearHealthManTime;
    /**
     * 累计新发现职业病疑似病例诊断人员总人次
     */
    private Integer sumSuspectedOccDiseaseManTime;
    /**
     * 累计有职业禁忌症人员总人次
     */
    private Integer sumOccContraindicationManTime;
    /**
     * 当年完成健康与危害教育培训员工人数
     */
    private Integer currYearTrainingStaffNum;
    /**
     * 当年在岗作业人员中有剂量检测结果人数
     */
    private Integer doseStaffNum;
    /**
     * 当年在岗作业人员中有大剂量照射人数
     */
    private Integer bigDoseStaffNum;
    /**
     * 当年有新增剂量检测结果人员中的年度剂量统计人数
     */
    private Integer yearDoseStaffNum;

    /**
     * 是否市级，默认 0
     */
    private Integer isCityLevel = 0;

}
