/*
 * Models a report of success and failure counts with their keys. Every value is bound as a String,
 * so counts must be parsed before any arithmetic.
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
public class WandaResponseReport implements Serializable {

	@JacksonXmlProperty(localName = "succCount")
	private String succCount;

	/**
	 * Binding matches this exact element spelling, succeKeys, so the localName must stay as
	 * written even if the field is renamed.
	 */
	@JacksonXmlProperty(localName = "succeKeys")
	private String succeKeys;

	@JacksonXmlProperty(localName = "failCount")
	private String failCount;

	@JacksonXmlProperty(localName = "failKeys")
	private String failKeys;

}
