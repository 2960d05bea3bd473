/*
 * Carries one certificate change-log row for display: certificate name and number, company, issue
 * date, issuing organization and data time, plus a change type code and a separate label field.
 * Lombok generates the accessors and chained setters.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 各种证件变更记录视图对象
 */
@Data
@Accessors(chain = true)
public class BCertChangeLogVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 急救证id
     */
    private Long id;

    /**
     * 证件名称
     */
    private String certName;

    /**
     * 证件编号
     */
    private String certNo;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 核发时间
     */
    private LocalDateTime verificationDate;

    /**
     * 类型：0-注册；1-注销；2-变更
     */
    private String type;

    /**
     * 类型名
     */
    private String typeStr;

    /**
     * 发证机构ID
     */
    private Long supervisoryOrgId;

    /**
     * 发证机构名称
     */
    private String supervisoryOrgName;

    /**
     * 数据时间
     */
    private LocalDateTime dataTime;

    /**
     * A hand-written getter, so Lombok generates none for typeStr. It returns whatever was set and
     * never maps type to a label.
     */
    public String getTypeStr() {
        return typeStr;
    }

}
