package cn.belrilia.rho.modules.sys.model.wanda.base.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 推送报文请求头
 */
@Data
@JsonPropertyOrder({"msgId", "action", "sendTime", "records", "pageSum", "pageSize", "pageNum"})
public class WandaRequestHeader implements Serializable {

	/** 消息id */
	@JacksonXmlProperty(localName = "msgId")
	private String msgId;

	/** 动作：push */
	@JacksonXmlProperty(localName = "action")
	private String action;

	/** 发送时间 */
	@JacksonXmlProperty(localName = "sendTime")
	private String sendTime;

	/** 本次记录数 */
	@JacksonXmlProperty(localName = "records")
	private String records;

	/** 总页数 */
	@JacksonXmlProperty(localName = "pageSum")
	private String pageSum;

	/** 每页条数 */
	@JacksonXmlProperty(localName = "pageSize")
	private String pageSize;

	/** 当前页 */
	@JacksonXmlProperty(localName = "pageNum")
	private String pageNum;

}
