/*
 * Outer SOAP reply envelope. The root is Envelope in the SOAP 1.1 envelope namespace, and only its
 * Body child is mapped, into WandaResponseSoapBody.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * SOAP 1.1 返回信封，只读取 Body（可能出现的 Header 忽略）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "Envelope", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
public class WandaResponseSoapEnvelope implements Serializable {

	/**
	 * Body is declared in the same SOAP namespace as Envelope. Unknown siblings are skipped
	 * through ignoreUnknown.
	 */
	@JacksonXmlProperty(localName = "Body", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	private WandaResponseSoapBody body;

}
