/*
 * A serializable view object that carries one staff member's archive statistics: company and
 * organization, name, post, staff type, counts of warnings and dose checks, and the latest
 * training and health check times. Lombok's @Data generates accessors, equals, hashCode and
 * toString, and @Accessors(chain = true) makes each setter return this so that setter calls can be
 * chained.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 员工档案统计
 *
 */
@Data
@Accessors(chain = true)
public class StaffArchiveStatisticsCMVo implements Serializable{

    /**
     * Kept fixed so that serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field uses a wrapper type, so each one stays null until it is set.
     */
    private Long id;

    private Long staffId;

    private Long cid;

    private String companyName;

    /**
     * Nothing here derives orgName from orgId, so callers must set both values and keep them
     * consistent.
     */
    private Long orgId;

    private String orgName;
    /**
     * 姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    /**
     * 岗位（岗位编号）
     */
    private Long post;
    /**
     * 岗位名称
     */
    private String postName;
    /**
     * 岗位类型
     */
    private Integer postStatus;

    /**
     *职工类型：计划内、计划外、实习
     */
    private Integer staffType;

    /**
     * 当年人员剂量检测(次数)
     */
    private Integer currentYearDoseCheckNum;

    /**
     * 证件到期预警次数
     */
    private Integer certWarning;
    /**
     * 职业健康检查到期预警
     */
    private Integer healthWarning;
    /**
     * 剂量检测到期预警
     */
    private Integer doseWarning;
    /**
     * 单期剂量超预警线
     */
    private Integer bigDoseWarning;
    /**
     * 年累积剂量超预警线累积次数
     */
    private Integer bigYearDoseWarning;
    /**
     * 培训学习预警累积次数
     */
    private Integer trainingWarning;
    /**
     * 最新培训结束时间
     */
    private LocalDateTime trainingTime;
    /**
     * 最新健康检查开始时间
     */
    private LocalDateTime physicalExaminationTime;


}
