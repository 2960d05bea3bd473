/*
 * Response element read from the returned XML. ignoreUnknown lets deserialization skip any child
 * other than code and report instead of failing. code stays a String, so callers must compare it
 * as text.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 返回结果：code 为 "200" 表示全部成功，否则 report 中带失败的 key；其余元素忽略
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class WandaResponseResponse implements Serializable {

	@JacksonXmlProperty(localName = "code")
	private String code;

	@JacksonXmlProperty(localName = "report")
	private WandaResponseReport report;

}
