/*
 * Carries one company certificate record synchronised from a source system. It is linked to a
 * company by cid and carries the source ID, the credit code, the sync time, the certificate name
 * and number, the legal representative and the validity window.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain = true, each Lombok setter returns this, so a record can be filled in one expression,
 * e.g. new CompanyCertSyncVo().setCid(1L).setCertNo(no).
 */
@Data
@Accessors(chain = true)
public class CompanyCertSyncVo implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 企业id——关联b_c_company表
     */
    private Long cid;

    /**
     * 该证书在源系统中的ID
     */
    private String sourceId;

    /**
     * 该用人单位在源系统中的社会信用代码
     */
    private String medicalNucode;

    /**
     * 数据同步时间
     */
    private LocalDateTime syncTime;

    /**
     * 证书名称
     */
    private String name;

    /**
     * 证书编号
     */
    private String certNo;

    /**
     * 该企业的法定代表人的姓名
     */
    private String rName;

    /**
     * 证书有效期 起始时间
     */
    private LocalDateTime beginDate;

    /**
     * 证书有效期 结束时间
     */
    private LocalDateTime endDate;

}
