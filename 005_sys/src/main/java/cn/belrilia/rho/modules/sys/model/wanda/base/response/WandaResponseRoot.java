/*
 * Mapping for the inner result document. It arrives as escaped text inside the SOAP return value,
 * so it is parsed as its own XML once unescaped. Its root element holds one response.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 万达数据总线返回报文（return 中转义的 xml）：&lt;root&gt;&lt;response&gt;...&lt;/response&gt;&lt;/root&gt;
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JacksonXmlRootElement(localName = "root")
public class WandaResponseRoot implements Serializable {

	@JacksonXmlProperty(localName = "response")
	private WandaResponseResponse response;

}
