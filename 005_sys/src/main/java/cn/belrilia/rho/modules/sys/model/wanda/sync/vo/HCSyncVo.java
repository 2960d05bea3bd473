/*
 * Holds one synchronized record as a serializable bean; Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, and the ID card number carries an encryption annotation.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 体检数据同步-Vo类
 **/
@Data
public class HCSyncVo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String zwyId;

    private Long rhoId;

    private Long cid;

    private String name;

    private String idcardType;

    /**
     * Marked for the framework's encryption handling with the ACCURATE method; the field is still
     * a plain String to Lombok's accessors.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcardCode;

    private String sexCode;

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

    private String conclusion;

    private String suggest;

    private String checkTime;

    private String writeDate;

    private String writeNo;

    private String creditCodeEmployer;

    private String employerNameEmployer;

    private String rhoEmployerId;

    private String adaptEvaluate;

    /**
     * The only typed timestamp; other date-like values such as birthday and checkTime are Strings,
     * so no format is enforced.
     */
    private LocalDateTime loadTime;

    /**
     * The flags from here on are Integer wrappers, so they may be null; compare them with equals
     * rather than ==.
     */
    private Integer isExist;

    private Integer isError;

    private String errorDes;

    private Integer isConvertedRho;

    private Integer isRepeatedRho;

    private Integer checkReportType;

    private Integer isValid;
}
