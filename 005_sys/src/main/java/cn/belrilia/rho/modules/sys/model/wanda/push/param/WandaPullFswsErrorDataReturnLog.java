/*
 * Error record sent back to the data warehouse, suited to be one item of the data list in
 * WandaRequestDataList. Each property is written under an upper-case XML name such as ID or
 * TABLE_TYPE. Every value, times included, is a String, so callers format dates before setting
 * them.
 */
package cn.belrilia.rho.modules.sys.model.wanda.push.param;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 错误数据回传（推送给万达仓），dataKey 为 ID
 */
@Data
public class WandaPullFswsErrorDataReturnLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键ID */
    @JacksonXmlProperty(localName = "ID")
    private String id;

    /** 表类型 */
    @JacksonXmlProperty(localName = "TABLE_TYPE")
    private String tableType;

    /** 表ID */
    @JacksonXmlProperty(localName = "TABLE_ID")
    private String tableId;

    /** 业务时间 */
    @JacksonXmlProperty(localName = "BIZ_TIME")
    private String bizTime;

    /** 回传错误类型 */
    @JacksonXmlProperty(localName = "ERR_TYPE")
    private String errType;

    /** 数据不合格原因 */
    @JacksonXmlProperty(localName = "REASON")
    private String reason;

    /** 加载时间 */
    @JacksonXmlProperty(localName = "LOAD_TIME")
    private String loadTime;
}
