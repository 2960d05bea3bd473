/*
 * Request element under the XML root, holding the header and then the body. The all-args
 * constructor lets a sender build new WandaRequestRequest(header, body) in one step.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推送报文：请求头 + 请求体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WandaRequestRequest implements Serializable {

	@JacksonXmlProperty(localName = "header")
	private WandaRequestHeader header;

	@JacksonXmlProperty(localName = "body")
	private WandaRequestBody body;

}
