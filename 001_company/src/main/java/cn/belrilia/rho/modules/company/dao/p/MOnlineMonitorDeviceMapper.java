/*
 * Declares data access for MOnlineMonitorDevice records plus two read queries that share one
 * OnlineMonitoringSearchVo filter, one returning a list and the other a single view object.
 */
package cn.belrilia.rho.modules.company.dao.p;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDataVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

import java.util.List;

/**
 * <p>
 * 在线监测设备档案表 Mapper 接口
 * </p>
 *
 */
public interface MOnlineMonitorDeviceMapper extends BaseMapper<MOnlineMonitorDevice> {

	/**
	 * MyBatis returns an empty list, not null, when nothing matches.
	 */
	List<OnlineMonitoringDataVo> getDeviceRealMonitoringData(OnlineMonitoringSearchVo searchVo);

	/**
	 * MyBatis returns null when no row matches and throws when several do, so the search must
	 * narrow to one device.
	 */
	OnlineMonitoringRealDataVo getMonitorDeviceInfoById(OnlineMonitoringSearchVo searchVo);

}
