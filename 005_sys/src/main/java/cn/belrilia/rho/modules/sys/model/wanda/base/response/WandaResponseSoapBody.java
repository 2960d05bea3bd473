/*
 * Represents the body of the service reply. It wraps the one response element whose return text
 * lives in WandaResponseNs2DataReceiveServiceResponse.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WandaResponseSoapBody implements Serializable {


	/**
	 * The local name and the namespace together identify the wrapped response element.
	 */
	@JacksonXmlProperty(localName = "dataReceiveServiceResponse",namespace = "http://ws.databus.wondersgroup.com/")
	private WandaResponseNs2DataReceiveServiceResponse dataReceiveServiceResponse;
	

}
