/*
 * Builds the real-time monitoring view for one device. The mapper first loads the device header
 * for the search criteria, and only when a header exists does it load the data rows. It then
 * attaches those rows to the header together with the requested device id. All of this runs in a
 * read-only transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.p;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.p.MOnlineMonitorDeviceMapper;
import cn.belrilia.rho.modules.company.service.p.IMOnlineMonitorDeviceService;
import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDataVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class MOnlineMonitorDeviceServiceImpl extends ServiceImpl<MOnlineMonitorDeviceMapper, MOnlineMonitorDevice> implements IMOnlineMonitorDeviceService {

    /**
     * DESC: 设备实时监测数据
     *
     * @see cn.belrilia.rho.modules.company.service.p.IMOnlineMonitorDeviceService
     * @see OnlineMonitoringSearchVo
     * @see OnlineMonitoringRealDataVo
     */
    @Override
    public OnlineMonitoringRealDataVo getDeviceRealMonitoringData(OnlineMonitoringSearchVo vo) {
        OnlineMonitoringRealDataVo result = baseMapper.getMonitorDeviceInfoById(vo);
        // A null header means no matching device, so the data query is skipped and callers receive
        // null.
        if (result == null) {
            return null;
        }
        List<OnlineMonitoringDataVo> monitoringData = baseMapper.getDeviceRealMonitoringData(vo);
        // The device id is taken from the request, not from the header query result.
        result.setDeviceId(vo.getDeviceId());
        result.setDatas(monitoringData);
        return result;
    }
}
