/*
 * Search criteria made of two string lists, unique codes and factory numbers; Lombok setters
 * return this, so calls chain.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SearchDeviceParam implements Serializable {

	private static final long serialVersionUID = -1509979175262312215L;

	private List<String> uniqueCodeList;

	private List<String> factoryNoList;

}
