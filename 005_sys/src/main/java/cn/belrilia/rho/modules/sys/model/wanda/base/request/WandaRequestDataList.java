/*
 * Holds the pushed records as a list of any element type, so one wrapper class serves every kind
 * of pushed entity.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base.request;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推送数据列表：每条记录一个 &lt;data&gt; 元素，元素内为各推送实体的大写字段
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WandaRequestDataList implements Serializable {

	/**
	 * Unwrapped list: Jackson XML writes each item directly as a sibling data element with no
	 * extra wrapper. dataList therefore contains data, data, and so on, in list order.
	 */
	@JacksonXmlElementWrapper(useWrapping = false)
	@JacksonXmlProperty(localName = "data")
	private List<?> data;

}
