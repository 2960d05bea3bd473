package cn.belrilia.rho.modules.sys.model.d.vo;

import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;

import java.util.List;

import lombok.Data;

/**
 * 添加设备检查vo
 */
@Data
public class AddDeviceCheckVo {
	/**
	 * 实体类
	 */
	private DDeviceCheck deviceCheck;

	/**
	 * 实体检查参数
	 */
	private List<DDeviceCheckData> deviceCheckDataList;
}
