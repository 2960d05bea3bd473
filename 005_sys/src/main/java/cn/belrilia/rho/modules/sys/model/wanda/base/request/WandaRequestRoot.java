/*
 * Root of the outgoing push message. Jackson XML names the top element root and nests one request
 * element under it, so serializing this object yields the whole message tree down to the data
 * records.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 万达数据总线推送报文根节点：&lt;root&gt;&lt;request&gt;...&lt;/request&gt;&lt;/root&gt;
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JacksonXmlRootElement(localName = "root")
public class WandaRequestRoot implements Serializable {

	@JacksonXmlProperty(localName = "request")
	private WandaRequestRequest request;

}
