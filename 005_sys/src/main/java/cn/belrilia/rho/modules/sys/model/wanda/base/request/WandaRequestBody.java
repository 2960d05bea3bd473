/*
 * Body element of the outgoing push XML, placed under the request element after the header. It
 * wraps one dataList element that holds the pushed records.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推送报文请求体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WandaRequestBody implements Serializable {

	@JacksonXmlProperty(localName = "dataList")
	private WandaRequestDataList dataList;

}
