/*
 * Holds the text of the return element in a data-receive service reply. The field is named
 * returnStr because return is a reserved Java word.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates the accessors and both constructors that Jackson uses to build and fill this
 * object.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WandaResponseNs2DataReceiveServiceResponse implements Serializable {

	/**
	 * 接口返回信息
	 */
	@JacksonXmlProperty(localName = "return")
	private String returnStr;


}
