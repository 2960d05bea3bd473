/*
 * Serializable data holder with Lombok-generated getters, setters, toString and equals/hashCode;
 * two instances are equal only when every instance field matches.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 健康档案
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class HealthSyncFswsHealthInfoVo implements Serializable {

    /**
     * Fixed serialization version, so Java deserialization rejects streams written with a
     * different value.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String idcardType;
    private String idcardCode;
    private String sexCode;
    /**
     * Birthday and other date-like fields are kept as unparsed strings, so no format is checked
     * here.
     */
    private String birthday;
    private String jobCode;
    private String radiationType;
    private String orgName;
    private String checkType;
    private String bodyCheckType;
    private String previousCardId;
    private String otherJobName;
    private String seniorityYear;
    private String seniorityMonth;
    private String checkResultCode;
    private String suggest;
    private String checkTime;
    private String writeDate;
    private String writeNo;
    private String creditCodeEmployer;
    private String employerNameEmployer;
    private String zwyEmployerId;
    private String rhoEmployerId;
    private String adaptEvaluate;
    private String optType;
    private String oldSourceId;
    private String optReason;
    /**
     * Only this field and dataDealType are non-string, and both stay null until set.
     */
    private LocalDateTime loadTime;
    private Integer dataDealType;
    private String errorDes;
}
